/*
 * Runs a clear-user screen: a WebView loads a link read from KeyValueStore, and the title bar's
 * left button finishes the host activity. Layout clicks go through ProxyClick, where toClearUser
 * opens LogOutTipsDialog, and confirming it calls requestClearUser on the view model. When
 * clearUserResult emits, the observer shows LogOutSuccessDialog, and only that dialog's confirm
 * callback resets login state and calls finishAll on ActivityStack. Of the WebLoadingListener
 * callbacks, only onPageFinished does anything, setting pageFinished in the view model.
 */
package com.garrilix.common.destroy

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.R
import com.garrilix.common.app.appViewModel
import com.garrilix.common.databinding.FragmentLogOutBinding
import com.garrilix.mvvm.base.BaseDbFragment
import java.util.Objects
import unnamed.ActivityStack
import unnamed.AppConfigHolder
import unnamed.ImmersiveHelper
import unnamed.ScreenUtils
import unnamed.KeyValueStore
import unnamed.UserManager
import unnamed.ViewHeightAdapter
import unnamed.WebLoadingListener

class LogOutFragment : BaseDbFragment<LogOutViewModel, FragmentLogOutBinding>(),
    WebLoadingListener {
    override fun createObserver() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view rather than the
        // fragment; the emitted value is only passed through.
        mViewModel.clearUserResult.observe(viewLifecycleOwner) {
            showLogOutSuccess(it)
        }
    }

    override fun initData() {
        super.initData()
        mDatabind.webView.apply {
            loadUrl(KeyValueStore.getString("KEY_DESTROY_ACCOUNT_LINK", ""))
            // The label is needed because inside apply, this refers to the WebView, not the
            // fragment.
            setWebLoadingListener(this@LogOutFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxy = ProxyClick()

        ImmersiveHelper.applyImmersive(requireActivity())
        // Sizes the status bar spacer to the real status bar height, which immersive mode
        // otherwise leaves content drawn under.
        ViewHeightAdapter.setViewHeight(
            mDatabind.flStatusBar,
            ScreenUtils.getStatusBarHeight(requireActivity())
        )
        mDatabind.titleBar.setTitle("注销提醒")
        //设置标题栏点击监听器
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                activity?.finish()
            }
        })
    }

    override fun layoutId(): Int = R.layout.fragment_log_out

    private fun showLogOutSuccess(objects: Objects?) {
        activity?.let {
            // No state changes until the user confirms this dialog, so a result alone only shows
            // the popup.
            LogOutSuccessDialog(it) {
                appViewModel.loggedOut.value = true
                UserManager.getInstance().clear()
                KeyValueStore.putBool("KEY_SHOW_GUIDE", true)
                AppConfigHolder.config.setNewConfig(false)

                // Runs last, after login state, the guide flag and the config flag have all been
                // reset.
                ActivityStack.getInstance().finishAll()
            }.show()
        }
    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        mViewModel.pageFinished.value = true
    }

    inner class ProxyClick {

        fun closeActivity() {
            // Skips finish when the activity is gone or already destroyed, for example when a
            // click arrives during teardown.
            if (activity == null || activity?.isDestroyed == true) return
            activity?.finish()
        }

        fun toClearUser() {
            activity?.let {
                LogOutTipsDialog(it) {
                    mViewModel.requestClearUser()
                }.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only once in initView.
        ImmersiveHelper.applyImmersive(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }

    override fun onProgressChanged(webView: WebView, i: Int) {
    }
}
