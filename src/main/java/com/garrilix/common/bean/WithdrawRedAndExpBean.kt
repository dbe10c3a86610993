package com.garrilix.common.bean

/** The data of DshipingIndex/redAndExp; its fields come with the screens that read them. */
class WithdrawRedAndExpBean
