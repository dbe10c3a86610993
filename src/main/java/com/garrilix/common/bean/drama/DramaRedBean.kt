package com.garrilix.common.bean.drama

/** The data of CkkkDrama/dramaRed; its fields come with the screens that read them. */
class DramaRedBean
