/*
 * Wraps code and message around a Result holding a day_one_info IdiomItem and a cy_list of them,
 * defaulting to empty values.
 */
package com.garrilix.common.bean

data class ToolDictionaryHomeBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {
    data class Result(
        var day_one_info: IdiomItem? = IdiomItem(),
        var cy_list: List<IdiomItem>? = listOf()
    )
}
