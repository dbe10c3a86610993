package com.garrilix.common.event

/** The home page ran its first popup step. */
data class FirstDispatchEvent(
    val isFirst: Boolean
)
