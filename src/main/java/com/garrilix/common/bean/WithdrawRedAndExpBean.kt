package com.garrilix.common.bean

import androidx.annotation.Keep

/** The money and exp that one reward video on the withdraw page brought. */
@Keep
data class WithdrawRedAndExpBean(
    var money: String = "0",
    var exp: Int = 0
)
