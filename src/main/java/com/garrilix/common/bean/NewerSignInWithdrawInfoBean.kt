/*
 * Holds withdrawal info for sign-in. Every field is nullable with a default, so counts start at 0
 * and flags start false.
 */
package com.garrilix.common.bean

/**
 * Money fields are strings that callers must parse. jrqdsy_money defaults to "0", not "0.00" like
 * money and shengyu_money.
 */
data class NewerSignInWithdrawInfoBean(
    //当前可提现金额
    var money:String?="0.00",
    //剩余可提现金额
    var shengyu_money:String?="0.00",
    //提现类型
    var type:String?="",
    //是否是验证手机
    var is_verify_phone:Boolean?=false,
    //isVerifyCaptcha
    var is_verify_captcha:Boolean?=false,
    //verify_mode
    var verify_mode:String?="",
    //captchaId
    var captcha_id:String?="",
    //withdraw_id
    var withdraw_id:Int?=0,
    //jlsp_num
    var jlsp_num:Int?=0,
    //jrqdsy_money
    var jrqdsy_money: String? ="0",
    var er_jlsp_num:Int?=0
)
