/*
 * Lists the drama categories; fenlei_list defaults to an empty list, so a missing key reads as no
 * categories.
 */
package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The drama categories (CkkkDrama/getcsjFenLei); a category id of -1 is the "all" tab. */
@Keep
data class DramaFenleiBean(
    var fenlei_list: List<Fenlei> = emptyList()
) {
    /**
     * One category; id defaults to 0 and category to null.
     */
    @Keep
    data class Fenlei(
        var id: Int = 0,
        var name: String = "",
        var category: String? = null
    )
}
