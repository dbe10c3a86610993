/*
 * Sets spacing for a grid of drama items, with insets chosen by each item's columnIndex rather
 * than its layout position. Adapter positions are shifted down by headerSize, so header rows get
 * no offsets. Column 0 gets 16dp outside and 5dp inside, column 1 the mirror, and column 2 only a
 * 10dp top gap. Any other column index leaves the offsets at zero.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.binioter.guideview.DimenUtil
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import unnamed.DPDramaModel

/**
 * 网格列表条目间距
 */
class GridSpaceItemDecoration(
    val context: Context,
    private val adapter: DPDramaVideoAdapter,
    private val headerSize: Int
) : RecyclerView.ItemDecoration() {
    /**
     * 重写的方法，用于在每个Item周围添加间隔
     * @param outRect 用于存储Item的边界
     * @param view 当前的Item视图
     * @param parent RecyclerView
     * @param state RecyclerView的状态
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 获取当前Item的位置
        val position = parent.getChildAdapterPosition(view) - headerSize

        // Header views have negative shifted positions and get no spacing.
        if (position < 0) return
        // The shifted position indexes the adapter's data list, so headerSize must match the
        // number of header views.
        val item: DPDramaModel = adapter.getItem(position)

        // 如果列索引为0(即该Item为第一列)
        if (item.columnIndex == 0) {
            outRect.top = DimenUtil.dp2px(context, 10f) // 在顶部添加间隔
            outRect.left = DimenUtil.dp2px(context, 16f) // 在左部添加间隔
            // The 5dp here plus the 5dp on column 1's left give a 10dp gap between the two
            // columns.
            outRect.right = DimenUtil.dp2px(context, 5f)
        } else if (item.columnIndex == 1) {
            // 如果该Item为第二列
            outRect.top = DimenUtil.dp2px(context, 10f) // 在顶部添加间隔
            outRect.left = DimenUtil.dp2px(context, 5f) // 在左部添加间隔
            outRect.right = DimenUtil.dp2px(context, 16f)
        } else if (item.columnIndex == 2) {
            // 如果列索引为2
            outRect.top = DimenUtil.dp2px(context, 10f) // 在顶部添加间隔
        }
    }
}
