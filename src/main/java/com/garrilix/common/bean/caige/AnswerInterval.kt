package com.garrilix.common.bean.caige

/**
 * 多少题之后弹出红包的规则
 *
 */

data class AnswerInterval(
    val end: Int,
    val start: Int,
    val str: String,
    val status: Boolean
)
