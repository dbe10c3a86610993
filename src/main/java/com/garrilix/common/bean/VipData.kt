/*
 * Holds one membership pricing option that Gson builds from JSON. Every field has a default, so
 * Kotlin gives the class a no-argument constructor, and keys absent from the JSON keep those
 * defaults.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VipData(
    @SerializedName("dis_price") var disPrice: String? = "",
    @SerializedName("member_type") var memberType: String? = "",
    @SerializedName("price") var price: String? = "",
    @SerializedName("unit") var unit: String? = "",
    @SerializedName("desc") var desc: String? = "",
    @SerializedName("zhi_jiang") var zhi_jiang: String? = "",
    @SerializedName("yuan_jia") var yuan_jia: String? = "",
    @SerializedName("vip_select") var vipSelect: Boolean? = false,
    @SerializedName("title") var title: String? = "",
    @SerializedName("tag_type") var tagType: Int = 0,
    @SerializedName("btn_text") var btnText: String? = "",
    @SerializedName("action_type") var actionType: Int = 0
)
