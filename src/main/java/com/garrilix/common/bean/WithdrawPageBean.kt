package com.garrilix.common.bean

/** The data of DshipingIndex/withdrawPage; its fields come with the screens that read them. */
class WithdrawPageBean
