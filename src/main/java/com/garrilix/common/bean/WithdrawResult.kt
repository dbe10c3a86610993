package com.garrilix.common.bean

/** The data of DshipingIndex/withdraw; its fields come with the screens that read them. */
class WithdrawResult
