package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** A drama in a list; is_lock 0 shows it locked. */
@Keep
data class DramaHomeItemBean(
    var coverImgUrl: String = "",
    var title: String? = null,
    var introduce: String? = null,
    var is_lock: Int = 0
)
