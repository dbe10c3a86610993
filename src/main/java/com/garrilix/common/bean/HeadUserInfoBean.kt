/*
 * Header user data; only next_withdraw_level is a var, so it alone can change after construction.
 */
package com.garrilix.common.bean

data class HeadUserInfoBean(

        val user_level: String,                     //用户当前等级
        val user_money: String,                     //用户当前余额
        val user_pic: String,                       //用户头像
        var next_withdraw_level: Int,               //距离下一个可提现等级
)
