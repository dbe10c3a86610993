package com.garrilix.common.bean.redenvelope

import androidx.annotation.Keep

/** One page of the red-packet group: its messages, city, member count and group picture. */
@Keep
data class HongBaoBeanList(
    var list: List<HongBaoBean>? = null,
    var city: String? = null,
    var people_num: Int = 0,
    var pic: String? = null,
    /** Seconds between two requests for the next message. */
    var ad_msg_rate: Int = 0
)
