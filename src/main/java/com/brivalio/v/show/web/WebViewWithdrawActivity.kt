package com.brivalio.v.show.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.brivalio.v.show.R
import com.brivalio.v.show.web.interfaces.GoBackJsInterface
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.webview.JLWebView
import com.google.gson.Gson
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.runOnMainThread

/**
 * A withdraw page on the web (the withdraw details, the personal centre): the page's bridge `android`
 * closes or goes back (GoBackJsInterface) and withdraws; a withdrawal made sets the result OK.
 */
class WebViewWithdrawActivity : BaseWebWithdrawActivity<WebWithdrawViewModel>() {

    private lateinit var webView: JLWebView

    override fun layoutId() = R.layout.activity_web_normal

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (intent.getBooleanExtra("isShowTitleBar", false)) {
            findViewById<TextView>(R.id.title).text = intent.getStringExtra("Title")
        } else {
            findViewById<RelativeLayout>(R.id.header_lay).gone()
        }
        webView = JLWebView(this, this)
        findViewById<RelativeLayout>(R.id.fl_web_view_layout).addView(webView)
        webView.addJavascriptInterface(GoBackJsInterface(this, webView), "android")
        webView.addJavascriptInterface(WithdrawJsInterface(), "androidWithdraw")
        webView.loadUrl(intent.getStringExtra("Url") ?: "")
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.withdrawResultData.observe(this) { setResult(Activity.RESULT_OK) }
    }

    override fun onDestroy() {
        mViewModel.clear()
        webView.destroy()
        super.onDestroy()
    }

    inner class WithdrawJsInterface {
        @JavascriptInterface
        fun withdraw(json: String, type: Int) = runOnMainThread {
            mViewModel.requestWithdraw(Gson().fromJson(json, WithdrawInfoBean::class.java), type)
        }
    }

    companion object {
        private fun intent(context: Context, url: String?, title: String?, showTitleBar: Boolean) =
            Intent(context, WebViewWithdrawActivity::class.java)
                .putExtra("Url", url).putExtra("Title", title).putExtra("isShowTitleBar", showTitleBar)

        fun start(context: Context?, url: String?, title: String?, showTitleBar: Boolean) {
            context?.startActivity(intent(context, url, title, showTitleBar))
        }

        fun startForResult(
            context: Context?, url: String?, title: String?, showTitleBar: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            context?.let { launcher.launch(intent(it, url, title, showTitleBar)) }
        }
    }
}
