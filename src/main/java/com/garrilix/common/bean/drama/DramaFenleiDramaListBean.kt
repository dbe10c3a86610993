package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** A list of dramas (/Hlkk/cptdataNew). */
@Keep
data class DramaFenleiDramaListBean(
    var data_list: List<DramaHomeItemBean>? = null
)
