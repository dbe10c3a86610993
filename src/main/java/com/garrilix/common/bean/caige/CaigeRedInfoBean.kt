/*
 * Pairs integer gold and yb amounts with string red_id and xiao_gold values.
 */
package com.garrilix.common.bean.caige

data class CaigeRedInfoBean(
    val gold: Int,
    val red_id: String,
    val xiao_gold: String,
    val yb: Int
)
