package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The user's VIP price shown on the drama banner. */
@Keep
data class KsUserVipInfoBean(
    var vip_price: String? = null
)
