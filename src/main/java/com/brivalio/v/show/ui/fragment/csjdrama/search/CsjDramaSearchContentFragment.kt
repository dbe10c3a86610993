/*
 * Shows drama search results in a vertical list and opens a tapped drama's detail screen. It
 * shares CsjSearchVideoViewModel with the activity, so a query posted to messageData elsewhere
 * starts a fresh search here, and load-more repeats that same query. Results arrive through
 * dramasData, where the refresh flag decides between replacing and appending the list.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.databinding.FragmentDramaSearchContentBinding
import com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.JsonUtil
import unnamed.ScreenUtils
import unnamed.SoundEffect

class CsjDramaSearchContentFragment : BaseDbFragment<BaseViewModel, FragmentDramaSearchContentBinding>() {

    private val adapter: CsjClassifyDramaListAdapter by lazy {
        CsjClassifyDramaListAdapter()
    }
    private val searchViewModel: CsjSearchVideoViewModel by lazy {
        // Scoped to the activity rather than this fragment, so sibling fragments that post queries
        // or read results work on the same instance.
        ViewModelProvider(mActivity).get(CsjSearchVideoViewModel::class.java)
    }
    private fun initList(){
        mDatabind.rv.layoutManager = LinearLayoutManager(requireContext())
        // A single span with 15 dp spacing on both axes, passed to GridSpacingItemDecoration even
        // though the layout is a plain vertical list.
        mDatabind.rv.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                ScreenUtils.dp2px(requireContext(), 15f), ScreenUtils.dp2px(requireContext(), 15f),
                true
            )
        )
        adapter.setOnItemClickListener(object : OnItemClickListener {
            @SoundEffect
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast throws if the adapter ever holds something other than a DJXDrama.
                val data = adapter.getItem(position) as DJXDrama
                openDetail(data)
            }
        })
        mDatabind.rv.adapter = adapter
        // Refresh is enabled but no refresh listener is set here; only load-more triggers another
        // page.
        mDatabind.srl.setEnableRefresh(true)
        mDatabind.srl.setEnableLoadMore(true)
    }
    override fun createObserver() {
        super.createObserver()
        searchViewModel.messageData.observe(viewLifecycleOwner){
            // Each new query is sent as a refresh (true), so its first page replaces the current
            // list instead of being appended.
            searchViewModel.searchDramas(true,it)
        }
        searchViewModel.dramasData.observe(viewLifecycleOwner){
            // Null or failed emissions leave the list untouched but still reach finishLoadMore
            // below.
            if (null != it && it.isSuccess) {
                if (it.isRefresh) {
                    adapter.setList(it.listData)
                } else {
                    // hasMore is checked only for appended pages; once no-more is set, the footer
                    // stops triggering further loads.
                    if (!it.hasMore) {
                        mDatabind.srl.setNoMoreData(true)
                    }
                    adapter.addData(it.listData)
                }
            }
            // Runs for every emission, including failures, so the load-more footer is released
            // even when a request fails.
            mDatabind.srl.finishLoadMore()
        }
    }

    override fun initData() {
        super.initData()
        mDatabind.srl.setOnLoadMoreListener {
            // Paging reuses the current query from messageData; false asks for the next page to
            // be appended.
            searchViewModel.searchDramas(false,searchViewModel.messageData.value)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
       initList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun openDetail(bean: DJXDrama) {
        // The drama is serialized to JSON under key_drama, so the detail fragment must read that
        // key and parse the same type.
        BaseReplaceFragmentActivity.start(CsjDramaDetailFragment(),mActivity,
            bundleOf(Pair("key_drama",JsonUtil.toJson(bean))))
    }
}
