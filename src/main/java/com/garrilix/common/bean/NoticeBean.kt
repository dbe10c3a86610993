/*
 * Carries two counts with their unit labels as non-null strings. Each SerializedName matches its
 * field name exactly.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

data class NoticeBean(
    @SerializedName("redNum")
    var redNum: String = "0",
    @SerializedName("ybNum")
    var ybNum: String = "0",
    @SerializedName("redUnit")
    var redUnit: String = "元",
    @SerializedName("ybUnit")
    var ybUnit: String = "个"
)
