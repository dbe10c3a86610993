/*
 * Holds one entry from Gson, which reads the JSON key img into avatar and name into desc.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LunBoData(
    @SerializedName("img")
    var avatar: String? = "",
    @SerializedName("name")
    var desc: String? = ""
)
