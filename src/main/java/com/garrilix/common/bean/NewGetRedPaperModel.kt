/*
 * Models a JSON reply parsed with Gson: a code, a message and a nested Result, each keyed through
 * @SerializedName.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/**
 * The defaults give non-null starting values when keys are absent from the JSON.
 */
data class NewGetRedPaperModel(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("msg")
        var msg: String = "",
        @SerializedName("result")
        var result: Result = Result()
) {
        /**
         * gold and red are strings that default to "0", unlike the numeric userGold and userRed.
         */
        data class Result(
                @SerializedName("end")
                var end: Int = 0,
                @SerializedName("gold")
                var gold: String = "0",
                @SerializedName("red")
                var red: String = "0",
                @SerializedName("start")
                var start: Double = 0.0,
                @SerializedName("str")
                var str: String = "",
                @SerializedName("user_gold")
                var userGold: Int = 0,
                @SerializedName("user_red")
                var userRed: Double = 0.0
        )
}
