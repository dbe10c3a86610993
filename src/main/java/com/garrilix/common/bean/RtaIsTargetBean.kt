package com.garrilix.common.bean

/** The data of DshipingIndex/rtaIsTarget; its fields come with the screens that read them. */
class RtaIsTargetBean
