/*
 * Shows a horizontal strip of DJXDrama cards with nested scrolling turned off, each card with a
 * cover, a title, the episode total and the last-watched episode. Callers push data through
 * setList, which refills the private dramaList and hands it to historyAdapter, and the adapter
 * binds each card in convert. Taps reach onItemClick because the view registers itself as the
 * adapter's click listener. From there they go to onDpdrameItemPlayListener with the tapped item
 * and its adapter position.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.widget.RoundedImageView
import me.hgj.jetpackmvvm.ext.util.dp2px
import unnamed.GlideImageLoader
import com.chad.library.adapter.base.listener.OnItemClickListener

class DramaHistoryRecycerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs), OnItemClickListener {

    interface OnDramaItemPlayListener {
        fun onDramaItemPlay(drama: DJXDrama, position: Int)
    }

    /**
     * This view owns the backing list, and setList replaces its contents wholesale, so the adapter
     * is never given the caller's list object.
     */
    private val dramaList = ArrayList<DJXDrama>()
    var onDpdrameItemPlayListener: OnDramaItemPlayListener? = null

    var historyAdapter : BaseQuickAdapter<DJXDrama, BaseViewHolder>

    init {
        layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // First card gets 16dp on the left and the others 10dp; every card gets 4dp on the
                // right except the last, which gets 16dp; all get 10dp below. With three items
                // that is 16/4, 10/4 and 10/16, and a single item gets 16 on both sides.
                val itemPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                if (itemPosition == 0) {
                    outRect.left = dp2px(16)
                } else {
                    outRect.left = dp2px(10)
                }
                outRect.right = dp2px(4)
                if (itemPosition == itemCount - 1) {
                    outRect.right = dp2px(16)
                }
                outRect.bottom = dp2px(10)
            }
        })

        historyAdapter = object : BaseQuickAdapter<DJXDrama, BaseViewHolder>(com.brivalio.v.show.R.layout.item_lastwatch_horizontal) {
            override fun convert(helper: BaseViewHolder, item: DJXDrama) {

                val ivDramaCover = helper.getView<RoundedImageView>(com.brivalio.v.show.R.id.ivDPDramaCover)
                val tvDramaTitle = helper.getView<TextView>(com.brivalio.v.show.R.id.tvDPDramaTitle)
                val tvDramaTotal = helper.getView<TextView>(com.brivalio.v.show.R.id.tvDPDramaTotal)
                val tvLastWatch = helper.getView<TextView>(com.brivalio.v.show.R.id.tvLastWatch)

                GlideImageLoader.loadWithDefaults(context, item.coverImage, ivDramaCover)

                tvDramaTitle.text = item.title
                tvDramaTotal.text = "共${item.total}集"
                // index is shown as stored, with no offset added.
                tvLastWatch.text = "观看至第${item.index}集"
            }
        }

        historyAdapter.setOnItemClickListener(this)
        adapter = historyAdapter
        isNestedScrollingEnabled =
            false
    }
    fun setList(dataList: List<DJXDrama>){
        dramaList.clear()
        dramaList.addAll(dataList)
        historyAdapter.setList(dramaList);
    }

    @AutoNoClick
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on the adapter being historyAdapter, whose items are DJXDrama; with no
        // listener set, the tap is ignored.
        val item = adapter.getItem(position) as DJXDrama
        // 执行原逻辑
        onDpdrameItemPlayListener?.onDramaItemPlay(item, position)
    }
}
