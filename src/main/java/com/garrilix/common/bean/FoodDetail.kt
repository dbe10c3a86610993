/*
 * A food entry with name, hot, img and a flag unchecked by default.
 */
package com.garrilix.common.bean

data class FoodDetail(
        var name: String = "",
        var hot: Int = 0,
        var img: String = "",
        var isCheck: Boolean = false
)
