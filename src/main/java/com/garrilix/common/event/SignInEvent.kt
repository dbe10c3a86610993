package com.garrilix.common.event

/** The sign-in reward video ended at this position. */
data class SignInEvent(
    val position: Int
)
