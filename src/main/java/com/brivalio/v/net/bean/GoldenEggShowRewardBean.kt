package com.brivalio.v.net.bean

/** The data of /wzdj/goldenEggReward; its fields come with the screens that read them. */
class GoldenEggShowRewardBean
