package com.garrilix.common.event

/** The SMS verification page closed. */
data class CloseMessageAuthEvent(
    val isClose: Boolean
)
