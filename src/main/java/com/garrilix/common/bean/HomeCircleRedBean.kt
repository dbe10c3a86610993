package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * A circle red packet reward (gold and yuanbao). isGetRedId and adEcpm are set by the view model
 * after the request, not by the server.
 */
@Keep
data class HomeCircleRedBean(
    var gold: String = "",
    var yb: String = "",
    var red_id: String = "",
    var vedio_type: Int = 0,
    var ad_type_control: Int = 0,
    var click_200orclose: Int = 0,
    var isGetRedId: Boolean = false,
    var adEcpm: String = ""
)
