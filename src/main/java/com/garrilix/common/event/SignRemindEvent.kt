package com.garrilix.common.event

/** The sign-in reminder dialog asked for the reminder. */
data class SignRemindEvent(
    val isRemind: Boolean
)
