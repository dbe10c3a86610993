package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** A drama in the watch history and episode selector; current is the zero-based episode watched. */
@Keep
data class DramaBean(
    var coverImgUrl: String = "",
    var title: String = "",
    var totalOfEpisodes: Int = 0,
    var current: Int = 0
)
