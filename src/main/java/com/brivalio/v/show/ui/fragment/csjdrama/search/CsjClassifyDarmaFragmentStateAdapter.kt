/*
 * Supplies one CsjClassifyDramaListFragment per category tab to a ViewPager. Each page is built
 * lazily from the list given to setTabs and is then cached by its position.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garrilix.common.bean.drama.DramaFenleiBean

import java.util.HashMap

/**
 * 描述　:分类适配器
 */
class CsjClassifyDarmaFragmentStateAdapter(fragment: Fragment) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    /**
     * Pages are keyed by index, so a position built once is reused on later getItem calls.
     */
    private val fragmentCache = HashMap<Int, Fragment>()
    private var tabs: List<DramaFenleiBean.Fenlei>? = null


    override fun getItem(i: Int): Fragment {
        return fragmentCache[i] ?: let {
            val item = tabs!![i]
            // A null category falls back to the tab name, and only an id of -1 sets the isAll
            // flag.
            CsjClassifyDramaListFragment.newInstance(item.category ?: item.name, item.id == -1)
                .also { fragmentCache[i] = it }
        }

    }

    override fun getCount(): Int = tabs?.size ?: 0

    fun setTabs(tabList: List<DramaFenleiBean.Fenlei>) {
        tabs = tabList
        notifyDataSetChanged()
    }
}
