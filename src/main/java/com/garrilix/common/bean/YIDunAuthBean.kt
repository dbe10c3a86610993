/*
 * Holds a response code, a message and a nested result message; every field is nullable with a
 * default.
 */
package com.garrilix.common.bean

data class YIDunAuthBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {
    data class Result(
        var msg: String? = ""
    )
}
