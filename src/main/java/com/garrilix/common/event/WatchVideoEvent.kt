package com.garrilix.common.event

/** A reward video of a task ended (sign-in, red packet group, lottery) at this position. */
data class WatchVideoEvent(
    val taskId: String?,
    val position: Int,
    val ecpm: String? = null
)
