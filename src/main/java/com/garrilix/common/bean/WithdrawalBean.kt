package com.garrilix.common.bean

/** The data of DshipingIndex/flowJiLu; its fields come with the screens that read them. */
class WithdrawalBean
