package com.garrilix.common.event

/** The WeChat authorization answered with this code for the flow at this position. */
data class WxAuthEvent(
    val code: String?,
    val position: String?
)
