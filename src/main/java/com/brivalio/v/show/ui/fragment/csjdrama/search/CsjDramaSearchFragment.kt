/*
 * Runs the drama search screen: a text field, a flow layout of past search tags, and two child
 * fragments that share one container and are swapped between an empty view and a results view. A
 * query comes from the keyboard action, the search button or a tapped tag, is recorded in the
 * screen's view model, and is then posted to the activity-scoped shared view model's messageData.
 * Results come back through that shared model's dramasData, which decides which child is shown.
 * The tag adapter is wired up before the history is loaded, so the first history emission has an
 * adapter to refresh.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentDpdramaSearchBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ImmersiveHelper

class CsjDramaSearchFragment : BaseDbFragment<CsjDramaSearchViewModel, FragmentDpdramaSearchBinding>(),
    View.OnClickListener {

    private var tagAdapter: TagAdapter<String>? = null
    /**
     * The lookup by class simpleName finds an instance the child fragment manager already holds
     * after recreation, and only otherwise creates a new one; it uses the same tag as the add in
     * initView.
     */
    private val emptyFragment by lazy {
        childFragmentManager.findFragmentByTag(CsjDramaSearchEmptyFragment::class.simpleName)
            as? CsjDramaSearchEmptyFragment ?: CsjDramaSearchEmptyFragment()
    }
    private val contentFragment by lazy {
        childFragmentManager.findFragmentByTag(CsjDramaSearchContentFragment::class.simpleName)
            as? CsjDramaSearchContentFragment ?: CsjDramaSearchContentFragment()
    }
    /**
     * Scoped to the host activity, so any fragment of that activity asking for this class gets
     * this same instance; the query goes out and the results come back through it.
     */
    private val searchShareViewModel by lazy {
        ViewModelProvider(mActivity)[CsjSearchVideoViewModel::class.java]
    }

    override fun createObserver() {
        super.createObserver()

        // EditText回车事件
        mDatabind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && mDatabind.etSearch.text.toString().isNotBlank()) {
                performSearch()
                true
            } else false
        }

        // 搜索历史标签
        mViewModel.tagListLiveData.observe(this) { tags ->
            if (tags.isNullOrEmpty()) {
                mDatabind.groupHistory.gone()
            } else {
                mDatabind.groupHistory.visible()
            }
            // The adapter was built on the view model's own tagList instance, so notifying is
            // enough to redraw the mutated list.
            tagAdapter?.notifyDataChanged()
        }

        // 搜索结果状态
        searchShareViewModel.dramasData.observe(viewLifecycleOwner) { state ->
            if (!state?.listData.isNullOrEmpty()) {
                showContentFragment()
            } else if (state?.isRefresh == true) {
                showEmptyFragment()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveHelper.applyImmersive(requireActivity())
        ImmersiveHelper.applyStatusBarStyle(requireActivity())

        // 基本点击事件
        mDatabind.ivBack.setOnClickListener(this)
        mDatabind.tvSearch.setOnClickListener(this)
        mDatabind.tvClear.setOnClickListener(this)
        mDatabind.ivClear.setOnClickListener(this)

        // 标签列表
        setupHistoryTags()

        // 加载标签
        mViewModel.loadHistory()

        // Both children are added only once. After recreation the restored fragments are found by
        // tag and are already added, so this block is skipped. At first the empty view is shown.
        if (!emptyFragment.isAdded) childFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, emptyFragment, emptyFragment::class.simpleName)
            add(R.id.fragment_container, contentFragment, contentFragment::class.simpleName)
            show(emptyFragment)
            hide(contentFragment)
        }.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> requireActivity().finish()
            R.id.tv_search -> performSearch()
            R.id.tv_clear, R.id.iv_clear -> mViewModel.clearHistory()
        }
    }

    // 设置历史标签
    private fun setupHistoryTags() {
        tagAdapter = object : TagAdapter<String>(mViewModel.tagList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                tag: String
            ): View {
                return LayoutInflater.from(requireContext())
                    .inflate(R.layout.view_drama_search_history, parent, false).apply {
                        findViewById<TextView>(R.id.tv_tag).text = tag
                    }
            }
        }
        mDatabind.tagFlowLayout.adapter = tagAdapter
        // Tapping a tag puts its text in the field, records it and runs the search; returning true
        // marks the click as consumed.
        mDatabind.tagFlowLayout.setOnTagClickListener { _, position, _ ->
            mViewModel.tagList[position].let { text ->
                mDatabind.etSearch.setText(text)
                mViewModel.recordSearch(text)
                performSearch()
                true
            }
        }
    }

    // 显示空界面
    private fun showEmptyFragment() {
        childFragmentManager.beginTransaction().apply {
            show(emptyFragment)
            hide(contentFragment)
        }.commitAllowingStateLoss()
    }

    // 显示内容界面
    private fun showContentFragment() {
        childFragmentManager.beginTransaction().apply {
            show(contentFragment)
            hide(emptyFragment)
        }.commitAllowingStateLoss()
    }

    // 执行搜索
    private fun performSearch() {
        // Empty text does nothing. Otherwise the query is recorded in the history before it is
        // posted to the shared model.
        mDatabind.etSearch.text.toString()
            .takeIf { it.isNotEmpty() }
            ?.let {
                mViewModel.recordSearch(it)
                searchShareViewModel.messageData.value = it
            }
    }

    override fun onDestroyView(): Unit = super.onDestroyView()
}
