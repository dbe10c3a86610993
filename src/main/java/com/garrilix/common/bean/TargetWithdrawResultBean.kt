package com.garrilix.common.bean

/** The data of DshipingIndex/targetWithdraw; its fields come with the screens that read them. */
class TargetWithdrawResultBean
