/*
 * Configures a ViewPager2 to show a fixed list of fragments with swiping turned off, and returns
 * the same pager so calls can be chained.
 */
package com.garrilix.splash.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 *  @description：Main模块拓展类
 */

inline fun ViewPager2.setupFragmentPager(
    fragment: FragmentActivity,
    fragments: List<Fragment>
): ViewPager2 {
    this.isUserInputEnabled = false
    // Keeps every page attached, so switching pages never recreates a fragment.
    this.offscreenPageLimit = fragments.size
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return when {
                // A position past the end of the list gets a new blank Fragment.
                position < fragments.size -> fragments[position]
                else -> Fragment()
            }

        }

    }

    return this
}
