package com.garrilix.common.bean.drama

/** The data of /Hlkk/cptdataNew; its fields come with the screens that read them. */
class DramaFenleiDramaListBean
