package com.garrilix.common.bean

/** 第三方注册，登录错误 */
data class LoginResult(
    var type: String,//登录方式
    var isSuccess: Boolean,
    var errorCode: String? = null,
    var errorMsg: String? = null,
    var thirdErrorCode: String?=""
)
