package com.garrilix.common.event

/** The phone verification ended; tag names the flow that started it. */
data class UserVerifyEvent(
    val isSuccess: Boolean,
    val tag: String?
)
