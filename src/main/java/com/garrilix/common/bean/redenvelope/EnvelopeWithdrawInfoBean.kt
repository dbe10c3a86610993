/*
 * Withdrawal page data: two binding flags, the balance as text and a nested rules object. Every
 * field is nullable and has a default, so omitting the rules argument gives a fresh rules instance
 * rather than null.
 */
package com.garrilix.common.bean.redenvelope

// 红包提现主页面信息
data class EnvelopeWithdrawInfoBean(
    //是否绑定了支付宝
    var bind_zfb: Boolean? = false,
    //是否绑定了微信
    var bind_wx: Boolean? = false,
    //可提现余额
    var money: String? = "",
    //提现规则：
    var tixian_gui_ze: Tixian_gui_ze? = Tixian_gui_ze()
){
    /**
     * Nested rules holder. Each field is nullable with a default, and pay_type defaults to 2, the
     * first option named in its comment.
     */
    data class Tixian_gui_ze(
        //是否需要验证领取人验证
        var is_verify_phone: Boolean? = false,
        //是否需要领取红包人进行验证码验证
        var is_verify_captcha: Boolean? = false,
        //领取红包验证方式
        var verify_mode: String? = "",
        //领取红包以后的captchaid
        var captcha_id: String? = "",
        //领取的红包类型
        var type: String? = "",
        //pay_type 2-支付宝  1-微信
        var pay_type: Int? = 2
    )
}
