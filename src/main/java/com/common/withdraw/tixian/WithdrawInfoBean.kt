package com.common.withdraw.tixian

import androidx.annotation.Keep

/**
 * Keep stops the shrinker renaming these fields, so the snake_case names still match payload keys
 * by name. Every field has a default, which gives a no-argument constructor; absent keys keep
 * these values, e.g. pay_type 1 and prepay 1.
 */
@Keep
data class WithdrawInfoBean(
    var withdraw_id: String = "",
    var captcha_id: String = "", //图形验证
    var flag: String = "",//是否强制绑定: 1不强制，2强制绑定微信
    var is_verify_captcha: Boolean = false, //是1：需要图形验证 其他：不需要图形验证
    var is_verify_phone: Boolean = false, //是1：需要手机验证 其他：不需要手机验证
    var bind_zfb: Boolean = false, //是1：需要绑定支付宝 其他：不需要绑定支付宝
    var bind_wx: Boolean = false, //是1：需要绑定微信 其他：不需要绑定微信
    var money: Float = 0f, //当前金额
    var user_money: Float = 0f,//提现可用金额
    var type: String = "", //插入类型
    var verify_mode: String = "",  //图形验证码
    var winning_probability_ad: String = "",  //中奖概率
    var x_time: Int = 0,  //提现提交间隔倒计时S
    var pay_type: Int = 1,  //提现类型 1支付宝 2微信
    var tips: String = "",  //提示语
    var answerTips: String = "",  //回答问题提示语
    var isNeedWithdrawVideo: Boolean = false, //是否需要提现视频弹窗
    var is_last_tx: Boolean = false, //是否末次提现
    var prepay: Int = 1,//1：不冻结；2：冻结
    var isBig: Boolean = false,//是否大额提现
    var bigVerifyContent: String = "",
    var waiter_url: String = "",
    var big_success_desc: String = "",
    var big_success_btn: String = "",
)
