/*
 * Pairs an item type and a column index (-1 by default) with an optional DJXDrama.
 */
package unnamed

import com.bytedance.sdk.djx.model.DJXDrama

data class DPDramaModel(
    var columnIndex: Int = -1,
    var itemType: Int,
    var dpDrama: DJXDrama? = null
) {
}
