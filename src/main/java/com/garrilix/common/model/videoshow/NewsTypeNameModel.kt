/*
 * Gson parses the news-type reply here, with the tabs listed under result.tap as key and name
 * pairs.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**获取新闻类型Tap*/
data class NewsTypeNameModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    /**
     * A reply lacking tap keeps the empty default list.
     */
    data class Result(
        @SerializedName("tap")
        var tap: List<Tap> = listOf()
    ) {
        data class Tap(
            @SerializedName("key")
            var key: String = "",
            @SerializedName("name")
            var name: String = ""
        )
    }
}
