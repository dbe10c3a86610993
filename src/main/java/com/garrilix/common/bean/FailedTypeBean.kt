/*
 * Error code, message and call type; all three have defaults, so it can be built with no
 * arguments.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

data class FailedTypeBean(
        @SerializedName("errCode")
        var errCode: Int = 0,
        @SerializedName("errMsg")
        var errMsg: String = "",
        @SerializedName("callType")
        var callType: String = ""
)
