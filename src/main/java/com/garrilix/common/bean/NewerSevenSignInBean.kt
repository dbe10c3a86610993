/*
 * Holds the newcomer's seven-day sign-in page. Every field is nullable and starts null, so a key
 * the answer omits stays null and callers must check each one before use.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * The newcomer's seven-day sign-in: one DailyGold per day, the balance text and whether Alipay is
 * bound.
 */
@Keep
data class NewerSevenSignInBean(
    var daily_gold: List<DailyGold>? = null,
    var signed_finish: Boolean? = null,
    var bind_ali: Boolean? = null,
    var yue_text: String? = null,
    var gdydz_qiandao_text1: String? = null,
    var tx_daata: NewerSignInWithdrawInfoBean? = null,
    var txgz_url: String? = null,
    var title: String? = null,
    var btn_text: String? = null
) {
    /**
     * One day of the sign-in list; its fields are nullable too, so a missing day, money or status
     * reads as null rather than a default.
     */
    @Keep
    data class DailyGold(
        var day: Int? = null,
        var money: String? = null,
        var status: String? = null,
        var is_today: Boolean? = null,
        var is_signed: Int? = null,
        var today: Int? = null,
        var jlsp_num: Int? = null
    )
}
