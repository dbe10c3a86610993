package com.garrilix.common.event

/** The gold dialog closed after a reward of this type. */
data class GoldDialogCloseEvent(
    val isClose: Boolean,
    val rewardType: Int
)
