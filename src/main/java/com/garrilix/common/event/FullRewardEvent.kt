package com.garrilix.common.event

/** A full-screen reward video ended; code is the module type it was shown for. */
data class FullRewardEvent(
    val code: Int,
    val type: Int,
    val ecpm: String
)
