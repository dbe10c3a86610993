/*
 * Code, message and a nested Result are all nullable vars with defaults, so a no-argument
 * constructor exists.
 */
package com.garrilix.common.bean

data class ToolCollectIdiomBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {
    data class Result(
        var is_success: Int? = 0,
        var msg: String? = ""
    )
}
