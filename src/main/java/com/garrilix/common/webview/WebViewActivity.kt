/*
 * Screen that hosts one JLWebView built in code, loads the Url extra and acts as the view's
 * loading listener to drive a progress bar. Back first walks the page history and finishes only
 * when no history is left. Every way of leaving, including the close button and the page's close()
 * call, goes through the overridden finish and posts the event. File-chooser results that arrive
 * in onActivityResult are handed to the view's dataCallback.
 */
package com.garrilix.common.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.garrilix.common.R
import com.garrilix.common.event.CloseWebPageEvent
import com.garrilix.mvvm.base.BaseNoDbActivity
import org.greenrobot.eventbus.EventBus
import unnamed.WebLoadingListener

/**
 * A titled web page: extras Url, Title, isShowClose (Task names the caller). The page's JS bridge
 * `android` closes it; closing posts CloseWebPageEvent("DT-WebViewActivity").
 */
class WebViewActivity : BaseNoDbActivity<WebViewViewModel>(), WebLoadingListener {

    private var webView: JLWebView? = null
    private var progressBar: ProgressBar? = null

    override fun layoutId(): Int = R.layout.activity_wb_layout

    override fun initView(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("Url") ?: ""
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("Title")
        progressBar = findViewById(R.id.id_progress)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.closeIv).apply {
            // The close button shows unless isShowClose is passed as false.
            visibility = if (intent.getBooleanExtra("isShowClose", true)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        webView = JLWebView(this, this).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // JsInteraction gets no JsCallback here, so a page that calls close() finishes this
            // activity.
            addJavascriptInterface(JsInteraction(this@WebViewActivity), "android")
            setWebLoadingListener(this@WebViewActivity)
            loadUrl(url)
        }
        findViewById<RelativeLayout>(R.id.fl_web_view_layout).addView(webView)
    }

    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else finish()
    }

    override fun finish() {
        EventBus.getDefault().post(CloseWebPageEvent("DT-WebViewActivity"))
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with a data string gives a one-element Uri array; a cancel or an empty
        // result passes null, which the page sees as a cancelled choice.
        val uri = if (resultCode == Activity.RESULT_OK) data?.dataString else null
        webView?.dataCallback(uri?.let { arrayOf(Uri.parse(it)) })
    }

    override fun onDestroy() {
        // destroy releases the WebView's resources, and nulling the field lets later back presses
        // and results fall through the null checks.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {}

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar?.progress = newProgress
        // The bar is shown again at each page start and hides once progress reaches 100.
        if (newProgress >= 100) progressBar?.visibility = View.GONE
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
}
