/*
 * Shows the drama watch history as a list that reloads on pull-to-refresh and every time the
 * fragment resumes, and opens a detail screen when an item is tapped. initView sets up the status
 * bar, the list, the refresh listener, the title bar and the result launcher. initData then calls
 * autoRefresh, whose onRefresh asks the view model to load. The LiveData observer stops the
 * spinner and replaces the adapter contents. A tap turns the row's drama into JSON and starts a
 * host activity holding a detail fragment, using the launcher registered in initView.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.databinding.FragmentDpdramaHistoryBinding
import me.hgj.jetpackmvvm.ext.util.dp2px
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ImmersiveHelper
import unnamed.JsonUtil
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CsjDramaHistoryFragment : BaseDbFragment<CsjDramaHistoryViewModel, FragmentDpdramaHistoryBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Created in initRecyclerView; onHistoryChanged calls setList on it, so it must be assigned
     * before any history list is delivered.
     */
    lateinit var adapter: CsjDramaHistoryAdapter
    /**
     * Assigned in initView; openDrama passes it to the host activity so the detail screen's result
     * comes back through onActivityResult.
     */
    private lateinit var activitylaucher: ActivityResultLauncher<Intent>

    override fun initData() {
        super.initData()
        // autoRefresh shows the refresh header and fires onRefresh, which starts the first load.
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        initRecyclerView()
        // Load-more does nothing, since one query returns the whole history.
        mDatabind.refreshLayout.setOnRefreshLoadMoreListener(this)

        mDatabind.titleBar.visible()
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                activity?.finish()

            }

        })

        activitylaucher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onActivityResult(result) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the fragment returns to the foreground, for example after the detail
        // screen closes, so the list follows the database.
        mViewModel.loadHistory()

    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.historyList.observe(this) { list ->
            onHistoryChanged(list)
        }
    }

    private fun onHistoryChanged(list: List<CsjDramaHistoryViewModel.DPDramaHistoryBean>) {
        // Stops the refresh animation whether the load came from a pull, autoRefresh or onResume.
        mDatabind.refreshLayout.finishRefresh()

        // setList replaces the whole data set instead of appending, matching the full list each
        // load returns.
        adapter.setList(list)

    }

    private fun initRecyclerView() {
        adapter = CsjDramaHistoryAdapter()

        // A child-click listener fires only for child views the adapter registers for clicks, not
        // for taps on the whole row.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        val rv = mDatabind.recyclerView
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With 5 items the last index is 4, so only position 4 gets the extra bottom
                // margin.
                val position = parent.getChildAdapterPosition(view)
                val count: Int = parent.adapter?.itemCount ?: 0
                // Each row gets 16dp above and 15dp on both sides, so rows sit 16dp apart and only
                // the end of the list gets a 15dp bottom margin.
                outRect.top = rv.dp2px(16)
                outRect.left = rv.dp2px(15)
                outRect.right = rv.dp2px(15)
                if (position == count - 1) {
                    outRect.bottom = rv.dp2px(15)
                }
            }

        })
    }


    private fun onActivityResult(result: ActivityResult) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.loadHistory()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as CsjDramaHistoryViewModel.DPDramaHistoryBean

        openDrama(bean.dramaData)

    }

    private fun openDrama(drama: DJXDrama) {
        // The drama goes in the Bundle as a JSON string under key_drama.
        BaseReplaceFragmentActivity.startForResult(
            CsjDramaDetailFragment(), mActivity,
            bundleOf("key_drama" to JsonUtil.toJson(drama)),
            activitylaucher
        )
    }

    private fun initStatusBar() {
        ImmersiveHelper.applyImmersive(requireActivity())
    }

}
