/*
 * Gson model for a response with code, msg and a nested result holding an auth string; the
 * defaults fill in any key the JSON omits.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class ALiAuthModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("auth_str")
        var authStr: String = ""
    )
}
