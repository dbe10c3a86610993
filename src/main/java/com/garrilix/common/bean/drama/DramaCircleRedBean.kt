package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The drama circle red packet: its texts, the top amount and the progress start/end. */
@Keep
data class DramaCircleRedBean(
    var sp_tap_text_one: String? = null,
    var sp_tap_text_two: String? = null,
    var zui_gao: String? = null,
    var str: String? = null,
    var start: String? = null,
    var end: Int = 0
)
