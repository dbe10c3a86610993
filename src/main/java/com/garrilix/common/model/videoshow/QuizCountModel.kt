/*
 * Gson parses the quiz tally reply into this model, with the right and wrong answer counts nested
 * in result.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**获取题目答对/答错数量*/
data class QuizCountModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    /**
     * An absent count stays 0.
     */
    data class Result(
        @SerializedName("right_num")
        var right_num: Int = 0,
        @SerializedName("wrong_num")
        var wrong_num: Int = 0
    )
}
