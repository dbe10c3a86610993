/*
 * Shows the same horizontal history strip as the DJXDrama variant, but bound to DramaBean records:
 * a cover from coverImgUrl, the title, totalOfEpisodes and a last-watched label. setList copies
 * the given list into the private dramaList and passes that to historyAdapter, which binds rows in
 * convert. The view is its own item-click listener, so a tap goes to onItemClick. That method
 * looks up the bean at the tapped position and passes it to onDpdrameItemPlayListener.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.drama.DramaBean
import com.garrilix.common.widget.RoundedImageView
import me.hgj.jetpackmvvm.ext.util.dp2px
import unnamed.GlideImageLoader
import com.chad.library.adapter.base.listener.OnItemClickListener

class DramaHistoryRecycerView3(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs), OnItemClickListener {

    interface OnDramaItemPlayListener {
        fun onDramaItemPlay(bean: DramaBean, position: Int)
    }

    private val dramaList = ArrayList<DramaBean>()
    var onDpdrameItemPlayListener: OnDramaItemPlayListener? = null

    var historyAdapter : BaseQuickAdapter<DramaBean, BaseViewHolder>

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
                // Margins in dp: position 0 gets 16 on the left and later positions 10; the right
                // margin is 4, except on the last position (itemCount - 1), which gets 16; the
                // bottom is always 10. For two items that gives 16/4, then 10/16.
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

        historyAdapter = object : BaseQuickAdapter<DramaBean, BaseViewHolder>(com.brivalio.v.show.R.layout.item_lastwatch_horizontal) {
            override fun convert(helper: BaseViewHolder, item: DramaBean) {

                val ivDramaCover = helper.getView<RoundedImageView>(com.brivalio.v.show.R.id.ivDPDramaCover)
                val tvDramaTitle = helper.getView<TextView>(com.brivalio.v.show.R.id.tvDPDramaTitle)
                val tvDramaTotal = helper.getView<TextView>(com.brivalio.v.show.R.id.tvDPDramaTotal)
                val tvLastWatch = helper.getView<TextView>(com.brivalio.v.show.R.id.tvLastWatch)

                GlideImageLoader.loadWithDefaults(context, item.coverImgUrl, ivDramaCover)

                tvDramaTitle.text = item.title
                tvDramaTotal.text = "共${item.totalOfEpisodes}集"
                // current is treated as zero-based, so a bean with current 0 shows as episode 1
                // and current 4 as episode 5.
                tvLastWatch.text = "观看至第${ item.current + 1 }集"
            }
        }

        historyAdapter.setOnItemClickListener(this)
        adapter = historyAdapter
        isNestedScrollingEnabled =
            false
    }
    /**
     * Clears and refills dramaList before handing it to the adapter, so each call replaces what
     * was shown, and an empty list empties the strip.
     */
    fun setList(dataList: MutableList<DramaBean>){
        dramaList.clear()
        dramaList.addAll(dataList)
        historyAdapter.setList(dramaList);
    }

    @AutoNoClick
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items come from historyAdapter, so the cast to DramaBean holds; a null listener drops
        // the tap.
        val bean = adapter.getItem(position) as DramaBean
        // 执行原逻辑
        onDpdrameItemPlayListener?.onDramaItemPlay(bean, position)
    }
}
