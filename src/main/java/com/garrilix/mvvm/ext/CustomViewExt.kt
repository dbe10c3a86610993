package com.garrilix.mvvm.ext

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.navigation.NavigationBarView

/**
 * 拦截底部导航的长按事件: a long press on the tab items with these ids shows no tooltip
 */
fun NavigationBarView.bindTabIds(ids: List<Int>) {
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
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * 初始化ViewPager2: one page per fragment
 */
fun ViewPager2.initFragmentAdapter(activity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}
