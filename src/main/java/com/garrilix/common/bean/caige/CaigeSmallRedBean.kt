/*
 * Stores gold as a String and red as a Double, beside a string flag.
 */
package com.garrilix.common.bean.caige

data class CaigeSmallRedBean(
    val flag: String,
    val gold: String,
    val red: Double
)
