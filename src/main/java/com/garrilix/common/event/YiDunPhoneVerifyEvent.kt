package com.garrilix.common.event

/** The YiDun one-tap phone verification ended; code and message tell a failure. */
data class YiDunPhoneVerifyEvent(
    val isSuccess: Boolean,
    val code: Int = 0,
    val message: String? = null
)
