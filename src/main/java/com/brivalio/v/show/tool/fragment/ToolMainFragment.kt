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
        // Titles are appended, never cleared, so every emission adds its names after any already
        // shown.
        mViewModel.newsTypeLiveData.observe(viewLifecycleOwner) {
            if (isFragmentDestroy()) return@observe
            for (i in 0 until it.size) {
                titles.add(it[i].name.toString())
            }
            // The indicator's navigator is rebuilt so new titles appear as tabs.
            mDatabind.magicIndicator.navigator.ᕹ()
            mDatabind.vpNews.adapter?.notifyDataSetChanged()
            // Keeps every page alive off screen; with an empty fragment list this becomes -1.
            mDatabind.vpNews.offscreenPageLimit = fragments.size - 1
        }
    }

    override fun initData() {
        mViewModel.requestGetNewsTypeNameList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        ImmersiveHelper.applyImmersiveStatusBar(activity)

        // The pager is bound to the same list instance, so later additions show after
        // notifyDataSetChanged.
        mDatabind.vpNews.initFragmentAdapter(mActivity, fragments)

        mDatabind.magicIndicator.bindViewPager2(mDatabind.vpNews, titles, false, 2)
    }
}
