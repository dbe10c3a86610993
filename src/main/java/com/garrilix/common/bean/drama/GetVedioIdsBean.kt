package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The ids of the dramas to show first (HlkkVersionThree/getVedioIds). */
@Keep
data class GetVedioIdsBean(
    val id_list: List<Long> = emptyList()
)
