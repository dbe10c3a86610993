package com.garrilix.common.bean

/** The data of Users/nuserRed; its fields come with the screens that read them. */
class RedPacketBean
