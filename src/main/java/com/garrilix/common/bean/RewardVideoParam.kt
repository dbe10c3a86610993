package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * What a reward video is shown for: the callback type, the position and the task; the reward tip
 * shows unless isShowADTip is set to false.
 */
@Keep
data class RewardVideoParam(
    var type: Int = 0,
    var position: Int = 0,
    var taskId: String = "",
    var did: String = "",
    var isShowADTip: Boolean = true
)
