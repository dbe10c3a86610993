package com.brivalio.v.net.bean

/** The data of /wzdj/goldenEggReward: status 1 when the egg's money and exp were given. */
class GoldenEggShowRewardBean(val status: Int = 0, val money: String? = null, val exp: String? = null)
