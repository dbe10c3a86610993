/*
 * A paged two-column grid of dramas for one category, with pull-to-refresh and load-more. initView
 * reads the category id and the all flag from the arguments into the view model. Refresh and
 * load-more gestures, the delayed auto-refresh, and a successful OperationResult event all call
 * requestDramasList. The uiState observer then replaces or appends the adapter data and sets the
 * refresh layout's load-more state. A click serializes the drama to JSON and opens the detail
 * screen through the launcher that initView registers.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import com.brivalio.v.show.databinding.FragmentDpdramaVideo2Binding
import com.brivalio.v.show.ui.fragment.GridSpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DPDramaModel
import unnamed.JsonUtil
import unnamed.OperationResult
import unnamed.StatisticsManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CsjDramaClassifyVideoFragment :
    BaseDbFragment<CsjDramaClassifyViewModel, FragmentDpdramaVideo2Binding>(),
    OnRefreshLoadMoreListener {

    /**
     * Two spans per row; the lookup in initView decides how many spans each item takes.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * 列表Adapter
     */
    private val adapter by lazy {
        DPDramaVideoAdapter(activity);
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // A refresh replaces the list and clears any earlier no-more-data mark. A load-more
        // appends the items, and marks no-more-data when hasMore is false.
        mViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when {
                state?.isSuccess == true -> {
                    // 只有在成功状态下才更新 UI
                    if (state.isRefresh) {
                        adapter.setList(state.listData)
                        // 刷新成功后重置加载状态
                        mDatabind.refreshLayout.setEnableLoadMore(true)
                        mDatabind.refreshLayout.resetNoMoreData()
                    } else {
                        // 加载更多完成但没有更多数据了
                        if (!state.hasMore) {
                            mDatabind.refreshLayout.setEnableLoadMore(true)
                            mDatabind.refreshLayout.setNoMoreData(true)
                        }
                        // 加载更多完成，追加数据
                        adapter.addData(state.listData)
                    }
                }
            }
            // Runs on every emission, including null or failed states, so the refresh and
            // load-more spinners always stop and the empty view tracks the adapter contents.
            updateStateLayout()
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
        }

        mViewModel.loadingState.observe(viewLifecycleOwner) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 从Bundle中获取classifyId和isAll参数
        arguments?.let {
            // A missing classifyId becomes an empty string before it reaches the view model.
            val classifyId = it.getString("classifyId") ?: ""
            mViewModel.category = classifyId
            // 设置isAll标志
            mViewModel.isAll = it.getBoolean("isAll", false)
        }

        // If the drama SDK has not started yet, the first load waits for onDPInitEvent.
        if (DJXSdk.isStartSuccess()) {
            loadData()
        }
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initPlaceholder()
        // 初始化ActivityResult启动器
        registerResultLauncher()
        gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position < 0) return 1

                val item = adapter.getItem(position)
                // 类型为 11 的条目占满整行
                return if (item.itemType == 11) {
                    2
                } else {
                    1
                }
            }

        }

        mDatabind.setPresenter(this)

        mDatabind.refreshLayout.setOnRefreshLoadMoreListener(this)
        mDatabind.recyclerView.layoutManager = gridLayoutManager
        mDatabind.recyclerView.adapter = adapter

        mDatabind.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                requireContext(),
                adapter,
                0
            )
        )

        // The item must be a DPDramaModel, or the cast throws. The click is always logged, but
        // only items with a non-null dpDrama open the detail screen.
        adapter.setOnItemClickListener { clickedAdapter, _, i ->
            val item = clickedAdapter.getItem(i) as DPDramaModel
            StatisticsManager.getInstance().onEvent(AppConfig.context, "shuajupage_click")
            item.dpDrama?.let {
                // 打开剧集详情
                openDramaDetail(it)
            }
        }

    }

    override fun initData() {
        super.initData()
        // Starts a refresh after a 1300 ms delay, which reaches onRefresh and requests the first
        // page again.
        mDatabind.refreshLayout.autoRefresh(1300)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        Log.d("TAG+++", "lazyLoadData() called")
    }

    override fun onResume() {
        super.onResume()
        StatisticsManager.getInstance().onEvent(AppConfig.context, "shuajupage_show")
        // Starts view timing that onPause ends with trackViewEnd under the same name.
        StatisticsManager.getInstance().trackView(null, "shuajupage_view")
    }

    override fun onPause() {
        super.onPause()
        StatisticsManager.getInstance().trackViewEnd(null, "shuajupage_view")
    }


    fun updateStateLayout() {
        // 根据列表是否为空显示不同的状态
        if (adapter.data.isNotEmpty()) {
            mDatabind.stateLayout.showContent()
        } else {
            // An empty list turns off load-more, so paging is only possible after a refresh brings
            // back items.
            mDatabind.refreshLayout.setEnableLoadMore(false);
            mDatabind.stateLayout.showEmpty()
        }
    }

    private fun initPlaceholder() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // true asks the view model for the first page, replacing the list.
        mViewModel.requestDramasList(true, mViewModel.category, mViewModel.isAll)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false asks for the next page, appended by the observer.
        mViewModel.requestDramasList(false, mViewModel.category, mViewModel.isAll)
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        mViewModel.requestDramasList(true, mViewModel.category, mViewModel.isAll)
    }


    /**
     * 打开剧集详情
     * @param drama 剧集信息
     */
    private fun openDramaDetail(drama: DJXDrama) {
        val bundle = bundleOf(
            "key_drama" to JsonUtil.toJson(drama)
        )
        // The detail fragment gets the drama as JSON under "key_drama" and is hosted in a separate
        // activity started through activityResultLauncher.
        BaseReplaceFragmentActivity.start(
            CsjDramaDetailFragment(),
            mActivity,
            bundle,
            activityResultLauncher
        )
    }


    /**
     * 结果回调管理的启动器
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * 注册结果回调
     */
    private fun registerResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onActivityResult(result)
            }
    }

    /**
     * 结果处理
     */
    private fun onActivityResult(result: ActivityResult) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDPInitEvent(event: OperationResult) {
        // The load also runs after SDK init succeeds later.
        if (event.isSuccess) {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑[跟register对应解绑]
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
