package com.brivalio.v.net.bean

/** The data of /wzdj/goldenEggShow; its fields come with the screens that read them. */
class GoldenEggShowBean
