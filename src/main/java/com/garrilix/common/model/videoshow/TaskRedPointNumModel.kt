/*
 * Gson-mapped response carrying a status code, a message and a nested count.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class TaskRedPointNumModel(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result()
) {
    /**
     * Holds the count read from the JSON key num, defaulting to 0.
     */
    data class Result(
        @SerializedName("num") var num: Int = 0
    )
}
