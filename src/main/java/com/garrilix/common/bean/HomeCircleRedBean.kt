package com.garrilix.common.bean

/** The data of the circle, task and xiaoe red packet endpoints; its fields come with the screens that read them. */
class HomeCircleRedBean
