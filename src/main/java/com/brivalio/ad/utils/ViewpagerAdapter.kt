/*
 * Serves ViewPager2 pages from the fragments list, which must be set before first use; the page
 * count is its size and out-of-range positions get an empty Fragment.
 */
package com.brivalio.ad.utils

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewpagerAdapter protected constructor(fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    lateinit var fragments: List<Fragment>

    override fun createFragment(position: Int): Fragment {
        if (position < fragments.size) {
            return fragments[position]
        }
        return Fragment()
    }

    override fun getItemCount(): Int = fragments.size
}
