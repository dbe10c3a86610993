/*
 * Gson reads the deposit reply into this model, matching each @SerializedName key to a property,
 * with the payload nested in Result.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**获取成功保证金*/
data class DepositSuccessModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    /**
     * Every parameter has a default, so keys absent from the JSON keep it; an absent pay_type
     * stays "2".
     */
    data class Result(
        @SerializedName("contact_tips")
        var contactTips: Int = 0,
        @SerializedName("money")
        var money: Double = 0.0,
        @SerializedName("wechat_account")
        var wechatAccount: String = "",
        @SerializedName("withdraw_tips")
        var withdrawTips: String = "",
        @SerializedName("pay_type")
        var payType: String? = "2",//提现方式
        @SerializedName("is_big")
        var is_big: Boolean? = false,
        @SerializedName("detx_btn_text")
        var detx_btn_text: String? = "",
        @SerializedName("waiter_url")
        var waiter_url: String? = ""
    )
}
