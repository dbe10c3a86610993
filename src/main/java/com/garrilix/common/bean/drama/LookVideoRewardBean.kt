/*
 * Immutable data holder of three Int values, all required at construction.
 */
package com.garrilix.common.bean.drama

data class LookVideoRewardBean(
    val exp: Int,
    val expm: Int,
    val user_num: Int
)
