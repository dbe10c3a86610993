/*
 * Shows a list of permission-setting entries and sends the user to the system permission settings
 * screen when an entry is tapped. requestData asks PermissionSettingViewModel for the data. The
 * view model's LiveData then calls onSettingChanged, which hands the bean's rs_text list to the
 * adapter. The needsRefresh flag links a click to the next onResume: the click sets it, and the
 * resume clears it and fetches again, so the list can reflect what the user changed in settings.
 */
package com.brivalio.v.show.tool.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.bean.userbean.PermissionSettingBean
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.PermissionSettingAdapter
import com.brivalio.v.show.databinding.FragmentPermissionSettingBinding
import com.brivalio.v.show.tool.viewmodel.PermissionSettingViewModel
import unnamed.ClickGuard
import unnamed.ImmersiveHelper
import unnamed.PermissionSettings
import unnamed.ViewHeightAdapter

class PermissionSettingFragment : BaseDbFragment<PermissionSettingViewModel, FragmentPermissionSettingBinding>() {

    override fun layoutId(): Int = R.layout.fragment_permission_setting

    // Set after an item click so the list reloads on the next resume.
    private var needsRefresh = false

    private val permissionSettingAdapter by lazy { PermissionSettingAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        initRecyclerView()
        setListeners()
    }

    private fun initStatusBar() {
        ImmersiveHelper.applyImmersive(mActivity)
        // The status bar placeholder is given the status bar's height so the content starts below
        // it once the window is drawn immersively.
        ViewHeightAdapter.setViewHeight(mDatabind.flStatusBar, ImmersiveHelper.getStatusBarHeight(mActivity))
    }

    private fun initRecyclerView() {
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = permissionSettingAdapter
        }
    }

    private fun setListeners() {
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(bar: TitleBar) {
                activity?.finish()
            }
        })
        permissionSettingAdapter.setOnItemClickListener(this::onItemClick)
    }

    override fun onResume() {
        super.onResume()
        // The status bar style is reapplied on every resume, including the return from the
        // settings screen.
        ImmersiveHelper.applyStatusBarStyle(mActivity)
        if (needsRefresh) {
            // The flag is cleared before the request, so a later resume without another click does
            // not fetch again.
            needsRefresh = false
            requestData()
        }
    }

    override fun createObserver() {
        mViewModel.permissionSettingLiveData.observe(this, this::onSettingChanged)
    }

    override fun initData() {
        requestData()
    }

    private fun requestData() {
        mViewModel.requestPermissionSetting()
    }

    private fun onSettingChanged(bean: PermissionSettingBean?) {
        // When the bean or its rs_text is null, null is passed on to setList.
        permissionSettingAdapter.setList(bean?.rs_text)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // A rejected click returns before needsRefresh is set, so no refresh is scheduled for it.
        if (!ClickGuard.isClickAllowed()) return
        val data = permissionSettingAdapter.getItem(position)
        needsRefresh = true
        PermissionSettings.openSettings(mActivity)
    }
}
