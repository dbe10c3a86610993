/*
 * Holds an index, a size and a title string as one value.
 */
package com.brivalio.v.show.plays.dialog

data class TitleData3(
    val index: Int,
    val size: Int,
    val title: String,
)
