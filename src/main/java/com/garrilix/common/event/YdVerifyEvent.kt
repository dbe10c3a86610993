package com.garrilix.common.event

/** The YiDun verification shows (hidden = true) or ends over the ad at this position. */
class YdVerifyEvent(
    @JvmField val position: Int,
    @JvmField val hidden: Boolean
)
