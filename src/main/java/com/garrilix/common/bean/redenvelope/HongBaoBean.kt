package com.garrilix.common.bean.redenvelope

import androidx.annotation.Keep

/**
 * One message of the red-packet group: type 1 is a red packet (hb_status 1 unopened, 2 opened,
 * 3 expired), type 3 a message the user sent.
 */
@Keep
open class HongBaoBean(
    var hongbao_id: String = "",
    var type: Int = 0,
    var hb_status: Int = 0,
    var msg: String? = null,
    var name: String? = null,
    var touxiang: String? = null,
    var isShowFinger: Boolean = false
)
