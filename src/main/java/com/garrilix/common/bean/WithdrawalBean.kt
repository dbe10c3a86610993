package com.garrilix.common.bean

import androidx.annotation.Keep

/** The flow records (DshipingIndex/flowJiLu); nothing in the code reads a field of it yet. */
@Keep
class WithdrawalBean
