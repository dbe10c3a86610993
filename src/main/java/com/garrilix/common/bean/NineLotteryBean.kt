/*
 * Holds one nine-grid lottery answer. The server's cells arrive as CjData, while the grid shows
 * LotteryData items in dataList.
 */
package com.garrilix.common.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The nine-grid lottery: its cells (cjData), the drawn cell (index, 1-based), the draws left and
 * the prize to withdraw (tixian). go_type and dataList are filled in by the view model.
 */
@Keep
data class NineLotteryBean(
    @SerializedName("cj_data")
    var cjData: List<CjData>? = null,
    var index: Int = 0,
    @SerializedName("jlsp_num")
    var jlspNum: String? = null,
    @SerializedName("remain_num")
    var remainNum: Int = 0,
    var result_exp: String? = null,
    var tixian: WithdrawInfo? = null,
    var go_type: String? = null,
    var dataList: MutableList<LotteryData> = mutableListOf()
) {
    /**
     * Has the same url, type and text as LotteryData but no select flag, since the answer does not
     * say which cell is highlighted.
     */
    @Keep
    data class CjData(
        var url: String? = null,
        var type: Int = 0,
        var text: String? = null
    )
}
