package com.garrilix.common.event

/** A VIP purchase in the web page succeeded. */
data class MemberChangeEvent(
    val memberType: Int,
    val productId: String?
)
