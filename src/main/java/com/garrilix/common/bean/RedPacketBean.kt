package com.garrilix.common.bean

import androidx.annotation.Keep

/** The new-user red packet (Users/nuserRed). */
@Keep
data class RedPacketBean(
    var hongbao_gold: String = ""
)
