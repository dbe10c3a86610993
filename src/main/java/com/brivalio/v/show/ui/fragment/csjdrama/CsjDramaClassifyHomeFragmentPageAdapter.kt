/*
 * A pager adapter that makes one CsjDramaClassifyVideoFragment page per category in the list.
 * getItem builds a page's fragment once and reuses it from a cache keyed by page position.
 * setFenleiList swaps the category list and asks the pager to rebuild.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garrilix.common.bean.drama.DramaFenleiBean

@Suppress("DEPRECATION")
class CsjDramaClassifyHomeFragmentPageAdapter(fragment: Fragment) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fenleiList = listOf<DramaFenleiBean.Fenlei>()
    /**
     * Keyed by page position, not by category, so a position keeps its first fragment and
     * arguments for the adapter's lifetime.
     */
    private val fragmentCache = HashMap<Int, Fragment?>()

    override fun getCount(): Int {
        return fenleiList.size
    }

    override fun getItem(position: Int): Fragment {
        var fragment = fragmentCache[position]
        val fenlei = fenleiList[position]
        val key = fenlei.category
        val typeId = fenlei.id
        if (fragment == null) {
            fragment = CsjDramaClassifyVideoFragment()
            fragmentCache[position] = fragment
            val args = Bundle()
            // If category is null, the category name is sent as the id instead.
            args.putString("classifyId", key ?: fenlei.name)
            // An id of -1 marks the "all" category.
            args.putBoolean("isAll", typeId == -1)
            fragment.arguments = args
        }

        return fragment
    }

    fun setFenleiList(titleArray: List<DramaFenleiBean.Fenlei>) {
        fenleiList = titleArray
        notifyDataSetChanged()
    }

}
