package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The home page data (balances, countdowns, circle red settings, barrage) and, from the drama
 * detail request, the unlock settings (lock_num, ji_shu, duanju_mianfei_num). Times are seconds.
 */
@Keep
data class HomePageBean(
    var gold: Double = 0.0,
    var ybgold: Double = 0.0,
    var gold_dan_wei: String = "",
    var ybgold_dan_wei: String = "",
    @get:JvmName("getIs_view")
    var is_view: Int = 0,
    var gl_tixian: String? = null,
    var yb_tixian: String? = null,
    var ybjl_time: Int = 0,
    var ybjlcx_time: Int = 0,
    var ybjl_num: Int = 0,
    var zqj_time: Int = 0,
    var zqj_num: Int = 0,
    var circles_num: Int = 0,
    var zj_kai_guan: Int = 0,
    @SerializedName("sign_icon_switch")
    var isSign_icon_switch: Boolean = false,
    @SerializedName("sign_pop_switch")
    var isSign_pop_switch: Boolean = false,
    var sign_total_money: String = "",
    var vedio_kspl5yuan_switch: Int = 0,
    var vedio_kspl5yuan_appear: Int = 0,
    var vedio_kspl5yuan_disappear: Int = 0,
    var tan: List<TanBean>? = null,
    var lock_num: Int = 0,
    var ji_shu: MutableSet<Int> = mutableSetOf(),
    var duanju_mianfei_num: Int = 0
) {
    /** One barrage line: a user name and avatar. */
    @Keep
    data class TanBean(
        var name: String? = null,
        var pic: String? = null
    )
}
