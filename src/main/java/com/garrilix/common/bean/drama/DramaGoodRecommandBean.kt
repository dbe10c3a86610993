/*
 * Groups the recommended dramas' banner items under DataR.
 */
package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** Recommended dramas; each DataR is one banner item. */
@Keep
class DramaGoodRecommandBean {
    @Keep
    data class DataR(
        var coverImgUrl: String = ""
    )
}
