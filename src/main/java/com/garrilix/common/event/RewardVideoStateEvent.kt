package com.garrilix.common.event

/** The new-user red packet's reward video ended (callback types 11000: false, 11001: true). */
data class RewardVideoStateEvent(
    val state: Boolean
)
