package com.garrilix.common.event

/** The WeChat authorization answered with this code for the flow named by state. */
data class WechatLoginEvent(
    val code: String?,
    val state: String?
)
