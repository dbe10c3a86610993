package com.garrilix.common.bean.drama

/** The data of CkkkDrama/getcsjFenLei; its fields come with the screens that read them. */
class DramaFenleiBean
