/*
 * Holds a reward result with experience and level fields plus a nested upgrade task carrying
 * ad-view counts and status codes.
 */
package com.garrilix.common.bean

data class LingquSjjlBean(
    val exp: Int,
    val level_upgrade: Int,
    val new_level: String,
    val upgrade_task: UpgradeTask,
    val next_level: String,
    val next_level_tx: String
) {
    data class UpgradeTask(
        val exp: Int,
        val look_ad_num: Int,
        val status: Int,
        val user_ad_num: Int,
        val task_status: Int
    )
}
