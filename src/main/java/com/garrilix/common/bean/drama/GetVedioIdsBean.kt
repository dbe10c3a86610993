package com.garrilix.common.bean.drama

/** The data of HlkkVersionThree/getVedioIds; its fields come with the screens that read them. */
class GetVedioIdsBean
