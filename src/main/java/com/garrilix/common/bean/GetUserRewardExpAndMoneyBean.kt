/*
 * Reward result: experience, balance and level as strings, plus a level-up flag and nullable
 * next-level names.
 */
package com.garrilix.common.bean

data class GetUserRewardExpAndMoneyBean(

        val exp: String,                //用户经验
        val money: String,              //用户余额
        val level: String,              //用户等级
        val level_upgrade: Int,         //用户是否升级（0没有升级，1表示升级了）
        val next_level: String?,        //下一个等级名称
        val next_level_tx: String?       // 下一个等级可提现名称
)
