/*
 * Holds experience and level data, plus an optional next level.
 */
package com.garrilix.common.bean

data class ActiveReportingBean(
    val exp: Int,
    val level: String,
    val level_upgrade: Int,
    val next_level: String?,
    val next_level_tx: String?
)
