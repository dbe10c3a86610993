package com.garrilix.common.bean

import androidx.annotation.Keep

/** The amount paid out by the RTA target withdrawal. */
@Keep
data class TargetWithdrawResultBean(
    var money: String? = null
)
