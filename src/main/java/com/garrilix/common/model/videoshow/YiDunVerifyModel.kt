/*
 * Response with a status, a message and a nested result flag.
 */
package com.garrilix.common.model.videoshow

data class YiDunVerifyModel(
    var code: Int = 0,
    var msg: String = "",
    var result: Result = Result()
) {
    data class Result(
        var result: Boolean? = false
    )
}
