/*
 * Extends the indicator's navigator to watch its horizontal scroll view and log whether it has
 * scrolled to the right end. The scroll listener is bound both when an adapter is set and when the
 * navigator is attached to the indicator. Each time, scroll_view is looked up again, and
 * setOnScrollChangeListener replaces the previous listener, so rebinding does not stack them.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import net.lucode.hackware.magicindicator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter

class JLCommonNavigator(context: Context) : CommonNavigator(context) {
    /**
     * Uses CommonNavigator's simple name, so these logs appear under the parent class name.
     */
    val TAG = CommonNavigator::class.java.simpleName
    var mScrollView: HorizontalScrollView? = null
    override fun setAdapter(adapter: NavigatorAdapter?) {
        super.setAdapter(adapter)
        bindScrollListener()
    }

    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        bindScrollListener()
    }

    private fun bindScrollListener() {
        // When no scroll_view is found, no listener is bound and mScrollView stays null.
        mScrollView = findViewById(R.id.scroll_view)
        if (mScrollView != null) {
            mScrollView?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (mScrollView != null) {
                        val scrollBottom = isScrollAtEnd(mScrollView!!)
                        Log.d(TAG, "onScrollChange() called scrollBottom =$scrollBottom")
                    }
                }
            })
        }
    }

    /**
     * 检查HorizontalScrollView是否滑动到最右侧
     * @param scrollView HorizontalScrollView实例
     * @return true如果滑动到最右侧，否则为false
     */
    fun isScrollAtEnd(scrollView: HorizontalScrollView): Boolean {
        // Visible width excludes padding. For example, width 400 with padding 10 on each side
        // gives 380; if the last child's right edge is 900, the end is reached once scrollX is 520
        // or more.
        val scrollViewWidth = scrollView.width - scrollView.paddingLeft - scrollView.paddingRight
        val contentViewWidth = scrollView.getChildAt(scrollView.childCount - 1).right
        val scrollX = scrollView.scrollX
        return scrollX + scrollViewWidth >= contentViewWidth
    }
}
