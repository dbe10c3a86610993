package com.garrilix.common.bean.drama

/** The data of HlkkVersionThree/exclusiveEnjoyment; its fields come with the screens that read them. */
class KsDramaVipGoodsBean
