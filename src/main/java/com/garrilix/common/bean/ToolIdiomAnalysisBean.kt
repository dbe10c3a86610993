/*
 * Carries a status code, a message and a nested IdiomItem, each nullable but non-null by default.
 */
package com.garrilix.common.bean

// 成语解析Bean类
data class ToolIdiomAnalysisBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {

    data class Result(
        var info: IdiomItem? = IdiomItem()
    )
}
