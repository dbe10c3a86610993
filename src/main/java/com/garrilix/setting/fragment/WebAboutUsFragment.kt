/*
 * Shows a web page in the fragment's WebView, with a progress bar and an error text bound through
 * the layout, and lets page scripts call back into the app. initView reads the start URL from the
 * arguments, wires the WebView in initWebView, then loads the page through reloadUrl. Page events
 * keep url current, so retry, reached through the binding callback set in initData, reloads the
 * latest page. The WebView is paused, resumed and destroyed together with the fragment's view.
 */
package com.garrilix.setting.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.garrilix.common.destroy.LogOutFragment
import com.garrilix.common.network.RetryListener
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.setting.R
import com.garrilix.setting.databinding.FragmentWebAboutUsBinding
import com.garrilix.setting.js_interaction.AboutUsJsInteraction
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ImmersiveHelper
import unnamed.JsCallback
import unnamed.LogUtil
import unnamed.SoftInputAdjuster
import unnamed.WebLoadingListener

open class WebAboutUsFragment : BaseDbFragment<BaseViewModel, FragmentWebAboutUsBinding>() , RetryListener {
    companion object {
        private const val TAG = "WebAboutUsFragment"
    }

    /**
     * The page to reload on retry, replaced by every page start and finish.
     */
    private var url: String? = ""

    private fun initWebView() {
        val webView = mDatabind.jlWebView
        val aboutUsJsInteraction =
            AboutUsJsInteraction(mActivity)
        aboutUsJsInteraction.setJsHbyListener(object : JsCallback {
            override fun callNative(callback: String?) {
                // Only the jumpToDestroyAccount message is handled; any other string is ignored.
                if (TextUtils.equals(callback, "jumpToDestroyAccount")) {
                    BaseReplaceFragmentActivity.start(LogOutFragment(), mActivity)
                }
            }

            override fun close() {
                // Finishing is posted to the UI thread, so close works even when it is called off
                // the main thread.
                mActivity.runOnUiThread {
                    mActivity.finish()
                }
            }
        })
        // Page scripts reach this object under the name android.
        webView.addJavascriptInterface(aboutUsJsInteraction, "android")

        webView.setWebLoadingListener(object : WebLoadingListener {
            override fun onPageFinished(view: WebView, url: String?) {
                this@WebAboutUsFragment.url = url
                LogUtil.d(TAG, "onPageFinished  $url")
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                this@WebAboutUsFragment.url = url
                LogUtil.d(TAG, "onPageStarted  $url")
                // A new load clears any earlier error text.
                mDatabind.setErrorDes("")
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val load = mDatabind.pbLoad
                load.progress = newProgress
                // At 100 percent the bar is removed from the layout.
                load.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                mDatabind.setErrorDes(error?.description.toString())
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
            }
        })
    }

    private fun reloadUrl() {
        // An empty or null url shows the disconnected message instead of loading.
        if (TextUtils.isEmpty(url)) {
            mDatabind.setErrorDes("net::ERR_INTERNET_DISCONNECTED")
            return
        }

        mDatabind.jlWebView.loadUrl(url?: "")
    }

    override fun initData() {
        // Gives the binding this fragment as its RetryListener, so the layout can trigger retry.
        mDatabind.setCallback(this@WebAboutUsFragment)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeStatus.root.setBackgroundColor(Color.WHITE)
        ImmersiveHelper.applyImmersive(mActivity)

        if (arguments != null) {
            // A missing web_url argument leaves url empty, which reloadUrl reports as
            // disconnected.
            url = arguments?.getString("web_url", "")
        }
        LogUtil.d(TAG, "url:$url")

        // The listeners are attached before the first load, so its progress and errors are
        // reported.
        initWebView()

        val window: Window = mActivity.window
        SoftInputAdjuster.applyKeyboardPadding(window)

        reloadUrl()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_web_about_us
    }

    override fun onDestroyView() {
        // The WebView is emptied and destroyed before super releases the view.
        mDatabind.jlWebView.let { web ->
            web.removeAllViews()
            web.destroy()
        }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The WebView's onPause and onResume follow the fragment's lifecycle.
        mDatabind.jlWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        ImmersiveHelper.applyImmersive(mActivity)
        mDatabind.jlWebView.onResume()
    }

    override fun retry() {
        reloadUrl()
    }

    override fun createObserver() {}
}
