/*
 * Groups the coupon results shown in the coupon dialog under ListDTO.
 */
package com.garrilix.common.bean.redenvelope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Red coupons; each ListDTO is one coupon result as the coupon dialog shows it. */
@Keep
class GlobBean {
    /**
     * isSeeVideo is a nullable Boolean, so it has three states: true, false, and null when the
     * answer omits is_see_video.
     */
    @Keep
    data class ListDTO(
        var money_text: String? = null,
        var duanhuan_title: String? = null,
        var ad_buttom_text: String? = null,
        var baodi_text: String? = null,
        @SerializedName("is_see_video")
        var isSeeVideo: Boolean? = null
    )
}
