package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The withdrawal that a reward offers; its serialized names are those of WithdrawInfoBean, which
 * callers turn it into.
 */
@Keep
data class WithdrawInfo(
    @SerializedName("withdraw_id")
    var withdrawId: String? = null,
    @SerializedName("money")
    var money: Float = 0f,
    @SerializedName("user_money")
    var userMoney: Float = 0f,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("bind_wx")
    var bindWx: Boolean = false,
    @SerializedName("bind_zfb")
    var bindZfb: Boolean = false,
    @SerializedName("is_verify_phone")
    var isVerifyPhone: Boolean = false,
    @SerializedName("is_verify_captcha")
    var isVerifyCaptcha: Boolean = false,
    @SerializedName("captcha_id")
    var captchaId: String? = null,
    @SerializedName("verify_mode")
    var verifyMode: String? = null
)
