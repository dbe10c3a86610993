package com.garrilix.common.event

/** The user's member status changed. */
data class MemberStatusEvent(
    val status: Int
)
