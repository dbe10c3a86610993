package com.garrilix.common.event

/** A reward video ended for the callback types 16000 and 19000; ecpm is the reward's eCPM. */
data class RewardEvent(
    val position: Int,
    val type: Int,
    val ecpm: String
)
