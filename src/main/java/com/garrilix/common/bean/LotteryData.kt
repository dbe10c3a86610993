package com.garrilix.common.bean

/** One cell of the nine-grid lottery as shown; select marks the highlighted cell. */
data class LotteryData(
    var url: String? = null,
    var type: Int = 0,
    var text: String? = null,
    var select: Boolean = false
)
