/*
 * Holds one idiom allusion record nested under r_list, with every field defaulting to empty text
 * or zero.
 */
package com.garrilix.common.bean

// 成语典故Bean类
data class ToolIdiomAllusionBean(
    var r_list: R_list = R_list()
) {

    /**
     * Because of these defaults, a value that was never set reads the same as a real 0 or empty
     * string.
     */
    data class R_list(
        var antonym: String = "",
        var d_gu: String = "",
        var difficulty: Int = 0,
        var id: Int = 0,
        var is_use: Int = 0,
        var name: String = "",
        var pinyin: String = "",
        var shiyi: String = "",
        var thesaurus: String = "",
        var chu_cu: String = "",
        var word1: String = "",
        var word2: String = "",
        var word3: String = "",
        var word4: String = ""
    )
}
