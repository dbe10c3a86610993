package com.garrilix.common.bean

/** The data of DshipingIndex/nineLottery; its fields come with the screens that read them. */
class NineLotteryBean
