/*
 * Shows a tab strip and a ViewPager2 with one page per news type loaded by ToolMainViewModel.
 * initView binds the pager and the indicator to the fragments and titles lists. The observer later
 * clears and refills those same lists and notifies both views, rather than handing them new lists.
 */
package com.brivalio.v.show.tool.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindViewPager2
import com.garrilix.mvvm.ext.initFragmentAdapter
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentToolMainBinding
import com.brivalio.v.show.tool.viewmodel.ToolMainViewModel
import unnamed.ImmersiveHelper

class ToolMainFragment : BaseDbFragment<ToolMainViewModel, FragmentToolMainBinding>() {

    override fun layoutId(): Int = R.layout.fragment_tool_main

    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // Each emission replaces the titles and pages, so a replay to a new view adds no types twice.
        mViewModel.newsTypeLiveData.observe(viewLifecycleOwner) {
            // The update is skipped while the fragment reports itself destroyed, and the lists
            // stay as they were.
            if (isFragmentDestroy()) return@observe
            titles.clear()
            fragments.clear()
            // Each type adds one title and one page, so both lists stay the same length. With 4
            // types the offscreen limit set below becomes 3. With 0 or 1 type it is raised to 1,
            // because ViewPager2 accepts no lower value other than its default.
            for (i in 0 until it.size) {
                titles.add(it[i].name.toString())
                fragments.add(Fragment()) // the page of each type is not in the sources
            }
            mDatabind.magicIndicator.navigator.notifyDataSetChanged()
            mDatabind.vpNews.adapter?.notifyDataSetChanged()
            // Keeps every page alive off screen.
            mDatabind.vpNews.offscreenPageLimit = (fragments.size - 1).coerceAtLeast(1)
        }
    }

    override fun initData() {
        mViewModel.requestGetNewsTypeNameList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hands the view model to the binding so the layout's expressions can read it.
        mDatabind.setViewModel(mViewModel)
        ImmersiveHelper.applyImmersive(mActivity)

        mDatabind.vpNews.initFragmentAdapter(mActivity, fragments)

        // The indicator uses the same titles list that the observer refills, so its tabs follow
        // each emission once notified.
        mDatabind.magicIndicator.bindViewPager2(mDatabind.vpNews, titles, false, 2) {}
    }
}
