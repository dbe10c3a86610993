package com.garrilix.common.bean.drama

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A drama red packet reward. getRedId and adEcpm are set by the view model after the request: a
 * true getRedId means the reward is claimed by a second request with red_id.
 */
@Keep
data class DramaRedBean(
    var red_id: String? = null,
    var gold: String? = null,
    var yb: String? = null,
    @SerializedName("unlock_count")
    var unlockCount: Int = 0,
    var str: String? = null,
    var start: String? = null,
    var end: Int = 0,
    var getRedId: Boolean = false,
    var adEcpm: String? = null
)
