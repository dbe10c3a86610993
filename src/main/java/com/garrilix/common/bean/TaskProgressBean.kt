/*
 * Groups two nested task records with user_money, kept as a String; every field is a non-null val,
 * so each must be supplied.
 */
package com.garrilix.common.bean

data class TaskProgressBean(
    val upgrade_task: UpgradeTask,
    val user_money: String,
    val xjdk_task: XjdkTask
) {
    data class UpgradeTask(
        val exp: Int,
        val look_ad_num: Int,
        val status: Int,
        val user_ad_num: Int,
        val task_status: Int
    )
    /**
     * Shares UpgradeTask's ad counters and status fields but has task_id and dk_num instead of
     * exp.
     */
    data class XjdkTask(
        val look_ad_num: Int,
        val status: Int,
        val user_ad_num: Int,
        val task_status: Int,
        val task_id: String,
        val dk_num: Int
    )
}
