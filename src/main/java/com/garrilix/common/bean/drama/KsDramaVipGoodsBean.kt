package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The VIP offer of the drama banner (HlkkVersionThree/exclusiveEnjoyment). */
@Keep
data class KsDramaVipGoodsBean(
    var price_info: PriceInfo? = null
)
