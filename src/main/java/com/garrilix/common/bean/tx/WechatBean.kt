package com.garrilix.common.bean.tx

import androidx.annotation.Keep

/**
 * The WeChat user info (sns/userinfo) of a bind or login; get_nuser_red is set by the app to the
 * new-user red packet flag it was started with.
 */
@Keep
data class WechatBean(
    var nickname: String? = null,
    var headimgurl: String? = null,
    var get_nuser_red: String? = null,
    var openid: String? = null,
    var unionid: String? = null
)
