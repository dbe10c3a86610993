/*
 * Holds one string flag, the only value this data class carries.
 */
package com.garrilix.common.bean.caige

data class CaigeDatiBean(
    val flag: String
)
