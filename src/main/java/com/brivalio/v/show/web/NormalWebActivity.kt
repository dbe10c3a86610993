/*
 * Shows one web page in a full-screen activity. A fragment starts it for a result and passes the
 * URL, an optional title and a title-bar flag as intent extras. initView reads those extras, binds
 * the layout views and builds the web view, and only then calls initData, which loads the URL and
 * sets the header and status bar from the flag. The activity also listens to page loading to drive
 * the progress bar, and it forwards picker results from onActivityResult to the web view. Pause,
 * resume and destroy are passed on to the web view.
 */
package com.brivalio.v.show.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.webview.JLWebView
import com.garrilix.mvvm.base.BaseNoDbActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.web.interfaces.GoBackJsInterface
import com.brivalio.v.show.web.interfaces.WebLoginJsInterface

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.WebLoadingListener

class NormalWebActivity : BaseNoDbActivity<BaseViewModel>(), WebLoadingListener {

    /**
     * Filled by parseIntent. It stays null when the extra is absent, and then initData loads
     * nothing.
     */
    private var url: String? = null
    /**
     * Defaults to false when the extra is missing. It controls the header's visibility, the status
     * bar color and fitsSystemWindows together.
     */
    private var showTitleBar: Boolean = false

    /**
     * 顶部布局
     */
    private var headerLayout: RelativeLayout? = null
    private var title: String? = null
    private var titleView: TextView? = null
    private var webViewLayout: RelativeLayout? = null

    private var progressBar: ProgressBar? = null
    private var webView: JLWebView? = null

    /**
     * savedInstanceState is not read. Values always come from the launching intent, so a recreated
     * activity reads the same extras again.
     */
    private fun parseIntent(savedInstanceState: Bundle?) {
        intent?.let { intent ->
            url = intent.getStringExtra("Url")
            title = intent.getStringExtra("Title")
            showTitleBar = intent.getBooleanExtra("isShowTitleBar", false)
        }
    }

    fun initData() {
        url?.let { url ->
            webView?.loadUrl(url)
        }
        if (showTitleBar) {
            headerLayout?.visible()
            titleView?.text = title
        } else {
            headerLayout?.gone()
        }
        // The status bar uses the main color and content is padded below it only when the header
        // is shown. Otherwise the page draws under a transparent status bar.
        ImmersionBar.with(this).apply {
            statusBarColor(if (showTitleBar) R.color.mainColor else R.color.transparent)
            fitsSystemWindows(showTitleBar)
            statusBarDarkFont(false, 0.2f)
            init()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        parseIntent(savedInstanceState)
        webViewLayout = findViewById(R.id.fl_web_view_layout)
        headerLayout = findViewById(R.id.header_lay)
        progressBar = findViewById(R.id.id_progress)
        titleView = findViewById(R.id.title)
        initWebView()
        initData()
    }

    /**
     * The web view is created in code, with the activity passed as both arguments, and placed into
     * a cleared container. Two script bridges are registered, one under the name android for back,
     * close and config URLs, and one under androidLogin for login. Page scripts must use exactly
     * these names.
     */
    fun initWebView() {
        webView = JLWebView(this, this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        webViewLayout?.removeAllViews()
        webViewLayout?.addView(webView)
        webView?.setWebLoadingListener(this)
        webView?.let {
            it.addJavascriptInterface(GoBackJsInterface(this, it), "android")
        }
        webView?.let {
            it.addJavascriptInterface(WebLoginJsInterface(this, it), "androidLogin")
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_web_normal
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result with a data string gives a one-element array. A cancelled
        // result or one with no data passes null to dataCallback.
        val results: Array<Uri>? = if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.dataString?.let { arrayOf(Uri.parse(it)) }
        } else {
            null
        }
        webView?.dataCallback(results)
    }

    /**
     * The web view is destroyed before it is detached, and the field is cleared so that later
     * lifecycle calls see null and do nothing.
     */
    override fun onDestroy() {
        webView?.let {
            it.destroy()
            webViewLayout?.removeView(webView)
            webView = null
        }
        super.onDestroy()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {

    }

    /**
     * Below 100 the bar follows the percentage, so 40 sets progress to 40. At 100 the bar is
     * hidden, and onPageStarted shows it again for the next load.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress < 100) {
            progressBar?.progress = newProgress
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
    ) {

    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {

    }

    override fun onPause() {
        super.onPause()

        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    companion object {
        /**
         * Returns without doing anything when fragment is null. The result comes back to the
         * fragment with requestCode. The extra keys here must match those read in parseIntent.
         */
        fun start(
            fragment: Fragment?,
            requestCode: Int,
            url: String?,
            title: String? = null,
            showTitleBar: Boolean? = false,
        ) {
            if (fragment == null) return
            val intent = Intent(
                fragment.requireContext(), NormalWebActivity::class.java
            )
            intent.putExtra("Url", url)
            intent.putExtra("Title", title)
            intent.putExtra("isShowTitleBar", showTitleBar)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
