/*
 * Shows one category's dramas in a paged pull-to-refresh list and opens a detail screen on tap.
 * newInstance stores the arguments, and initView reads them. lazyLoadData starts autoRefresh,
 * whose listener asks the view model for the first page, and onLoadMore asks for later pages.
 * Results return through the dramasData LiveData observed in createObserver. handleListState then
 * replaces or appends rows.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.databinding.FragmentDpClassifyDramaListBinding
import com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment

import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.JsonUtil
import unnamed.ListDataUiState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.SoundEffect

class CsjClassifyDramaListFragment :
    BaseDbFragment<CsjSearchIntroductionViewModel, FragmentDpClassifyDramaListBinding>() {

    companion object {
        /**
         * These argument keys must match the ones read back in initView, and isAll is passed
         * unchanged to every list request.
         */
        fun newInstance(category: String, isAll: Boolean): CsjClassifyDramaListFragment {
            val fragment = CsjClassifyDramaListFragment()
            fragment.arguments = Bundle().apply {
                putString("CLASSIFY_ID", category)
                putBoolean("IS_ALL", isAll)
            }

            return fragment
        }
    }


    private val adapter: CsjClassifyDramaListAdapter by lazy { CsjClassifyDramaListAdapter() }
    private var classifyId = ""//分类
    private var isAll = false;


    /**
     * A null or failed state changes no rows, but both the refresh and load-more indicators are
     * still finished.
     */
    private fun handleListState(state: ListDataUiState<DJXDrama>?) {
        state?.let {
            if (it.isSuccess) {
                // A refresh replaces the whole list; any other successful page is appended after
                // the existing rows.
                if (it.isRefresh) {
                    adapter.setList(it.listData)
                } else {
                    if (!it.hasMore) {
                        mDatabind.refreshLayout.setEnableLoadMore(true)
                    }
                    adapter.addData(it.listData)
                }
            }
        }
        mDatabind.refreshLayout.finishRefresh()
        mDatabind.refreshLayout.finishLoadMore()
    }

    private fun initRecyclerView() {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                ScreenUtils.dp2px(requireContext(), 15f),
                ScreenUtils.dp2px(requireContext(), 15f),
                true
            )
        )

        adapter.setOnItemClickListener(object : OnItemClickListener {
            @SoundEffect
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast holds because this adapter is typed on DJXDrama.
                val item = adapter.getItem(position) as DJXDrama
                openDetail(item)
            }
        })
        mDatabind.recyclerView.adapter = adapter

    }

    /**
     * 打开detail
     */
    private fun openDetail(item: DJXDrama) {
        BaseReplaceFragmentActivity.start(
            CsjDramaDetailFragment(),
            mActivity,
            bundleOf("key_drama" to JsonUtil.toJson(item))
        )
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.dramasData.observe(this) {
            handleListState(it)
        }
    }

    override fun initData() {
        super.initData()

        mDatabind.refreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Passing true asks for a fresh first page; onLoadMore passes false for the next
                // page of the same category.
                mViewModel.requestDramasList(true, classifyId, isAll)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.requestDramasList(false, classifyId, isAll)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing arguments fall back to an empty category and an isAll of false.
        classifyId = arguments?.getString("CLASSIFY_ID") ?: ""
        isAll = arguments?.getBoolean("IS_ALL", false) ?: false;
        initRecyclerView()

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mDatabind.refreshLayout.autoRefresh()//进入页面自动刷新
    }

}
