package com.garrilix.common.bean

/** The data of DshipingIndex/indexnew and DshipingIndex/index; its fields come with the screens that read them. */
class HomePageBean
