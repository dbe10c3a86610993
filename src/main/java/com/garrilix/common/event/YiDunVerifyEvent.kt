package com.garrilix.common.event

/** The YiDun captcha verification ended. */
data class YiDunVerifyEvent(
    val isSuccess: Boolean
)
