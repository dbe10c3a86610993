package com.garrilix.common.bean.drama

/** The data of CkkkDrama/circleRed; its fields come with the screens that read them. */
class DramaCircleRedBean
