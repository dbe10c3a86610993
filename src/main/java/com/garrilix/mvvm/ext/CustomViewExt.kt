/*
 * Provides Kotlin extensions that wire common views. They stop tooltips on bottom-nav long
 * presses, set up a RecyclerView, and give a ViewPager2 one page per fragment. bindViewPager2
 * links a MagicIndicator and a ViewPager2 both ways. A title tap sets the pager's current item,
 * and the pager's page-selected callback then moves the indicator and calls action. Both
 * directions use the same index, so titles and pages must line up one to one.
 */
package com.garrilix.mvvm.ext

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.navigation.NavigationBarView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 拦截底部导航的长按事件: a long press on the tab items with these ids shows no tooltip
 */
fun NavigationBarView.bindTabIds(ids: List<Int>) {
    // Returning true consumes the long press. An id with no matching view is skipped by the ?.
    // call.
    ids.forEach { id -> findViewById<View>(id)?.setOnLongClickListener { true } }
}

/**
 * 初始化RecyclerView
 */
fun RecyclerView.setupRecyclerView(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    // Fixed size tells RecyclerView that adapter changes never change its own size, so it skips
    // re-measuring itself when items change.
    setHasFixedSize(true)
    adapter = bindAdapter
    // Passing false turns off nested scrolling with a scrolling parent.
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * 初始化ViewPager2: one page per fragment
 */
fun ViewPager2.initFragmentAdapter(activity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(activity) {
        // Page i shows fragments[i], so the list order is the page order.
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}

/**
 * 绑定 MagicIndicator 与 ViewPager2: one title per page (a tap opens its page), the page shown
 * marks its title; action hears the page selected. mode is the indicator's (LinePagerIndicator) mode;
 * adjustMode (titles spread over the width) is not kept by the navigator here.
 */
fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    adjustMode: Boolean,
    mode: Int,
    action: (index: Int) -> Unit
) {
    val navigator = CommonNavigator(context)
    navigator.adapter = object : CommonNavigatorAdapter() {
        // There is one title view per entry of titles, and index i here is also page i of the
        // pager.
        override fun getCount() = titles.size
        override fun getTitleView(context: Context, index: Int): IPagerTitleView =
            SimplePagerTitleView(context).apply {
                text = titles[index]
                // Trace for tapping title 2: currentItem becomes 2, the callback below gets
                // onPageSelected(2), the indicator marks title 2, and action(2) runs.
                setOnClickListener { viewPager.currentItem = index }
            }
        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).also { it.mode = mode }
    }
    setNavigator(navigator)
    // Each call registers one more callback and never removes it, so binding the same pager twice
    // makes action fire twice per selection. Only selections are forwarded; scroll offsets never
    // reach the indicator.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The label points the call at the MagicIndicator. A plain onPageSelected here would
            // resolve to this callback's own method and recurse.
            this@bindViewPager2.onPageSelected(position)
            action(position)
        }
    })
}
