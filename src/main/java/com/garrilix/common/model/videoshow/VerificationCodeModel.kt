/*
 * Gson-mapped response carrying a status code, a message and a nested yzm string.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class VerificationCodeModel(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result()
) {
    /**
     * Every parameter has a default, so JSON that lacks yzm leaves it empty.
     */
    data class Result(
        @SerializedName("yzm") var yzm: String = ""
    )
}
