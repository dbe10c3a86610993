package com.brivalio.v.net.bean

/** The data of /wzdj/goldenEggShow: is_show 1 when an egg is to be shown now. */
class GoldenEggShowBean(val is_show: Int = 0)
