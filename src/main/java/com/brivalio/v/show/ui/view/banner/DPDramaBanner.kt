/*
 * Hosts a ViewPager2 carousel of drama covers, with neighbouring pages visible at the sides and
 * scaled by ScalePageTransformer. setData fills DPDramaBannerAdapter, which reports 1000 times the
 * item count. It then jumps without animation to item count times 500, the middle of that range,
 * so the user can swipe a long way in either direction. Clicks are forwarded to whatever listener
 * is set through setOnBannerClickedListener.
 */
package com.brivalio.v.show.ui.view.banner

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.garrilix.common.bean.drama.DramaGoodRecommandBean
import com.brivalio.v.show.R

class DPDramaBanner(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {
    lateinit var contentView:View
    lateinit var viewpager:ViewPager2
    lateinit var dpDramaBannerAdapter: DPDramaBannerAdapter

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dpdrame_banner,this,false)
        viewpager = contentView.findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2's first child is its internal RecyclerView, and the padding must go on that
        // child rather than on the pager.
        var recyclerView = viewpager.getChildAt(0) as RecyclerView
        val juleMarginLr = (ScreenUtils.getScreenWidth() * 0.3f).toInt()
        // Thirty percent of the value from ScreenUtils.getScreenWidth() as side padding, with clipToPadding off, lets
        // neighbouring pages peek in at the edges.
        recyclerView.setPadding(juleMarginLr,0,juleMarginLr,0)
        recyclerView.clipToPadding = false
        initViewPager()
        addView(contentView)
    }

    private fun initViewPager() {
        dpDramaBannerAdapter = DPDramaBannerAdapter(context)
        // Keeps two pages on each side laid out, so the peeking neighbours are drawn and
        // transformed.
        viewpager.offscreenPageLimit = 2
        viewpager.adapter = dpDramaBannerAdapter
        viewpager.setPageTransformer( ScalePageTransformer(context))
    }

    fun setData(dataRs: List<DramaGoodRecommandBean.DataR>){
        Log.d("TAG+++","setData() called with: dataRs = $dataRs")
        dpDramaBannerAdapter.setItems(dataRs)
        dpDramaBannerAdapter.notifyDataSetChanged()
        var chooseIndex = viewpager.currentItem
        // With 4 items the adapter counts 4000 pages and the target is 2000, which is item 0. If
        // the pager already sits at 2000 it moves to 2001, which is item 1.
        val initialPosition =if(chooseIndex == (dataRs.size * 500)) (dataRs.size * 500) + 1 else (dataRs.size * 500)
        viewpager.setCurrentItem(initialPosition, false)
    }

    fun setOnBannerClickedListener(onBannerClickedListener: DPDramaBannerAdapter.BannerItemClickListener){
        dpDramaBannerAdapter.setOnBannerClickedListener(onBannerClickedListener)
    }
}
