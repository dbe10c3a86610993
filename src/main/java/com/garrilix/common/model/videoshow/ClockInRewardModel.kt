/*
 * Maps the check-in submit response, using the same code, msg and result envelope as the check-in
 * list model.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class ClockInRewardModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("gold")
        var gold: Int = 0 //打卡成功后的奖励钱
    )
}
