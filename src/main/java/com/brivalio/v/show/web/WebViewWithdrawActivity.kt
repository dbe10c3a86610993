package com.brivalio.v.show.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.R
import com.garrilix.common.webview.JLWebView

/** A withdraw web page (withdraw details, money details) on the withdraw host: extras Url, Title, isShowClose. */
class WebViewWithdrawActivity : BaseWebWithdrawActivity<WithdrawBaseViewModel>() {

    override fun layoutId(): Int = R.layout.activity_wb_layout

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("Title")
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.closeIv).apply {
            visibility = if (intent.getBooleanExtra("isShowClose", false)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        val webView = JLWebView(this, this).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            loadUrl(intent.getStringExtra("Url") ?: "")
        }
        findViewById<RelativeLayout>(R.id.fl_web_view_layout).addView(webView)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, url: String, title: String, isShowClose: Boolean) {
            context?.startActivity(intent(context, url, title, isShowClose))
        }

        @JvmStatic
        fun startForResult(context: Context?, url: String, title: String, isShowClose: Boolean,
                           launcher: ActivityResultLauncher<Intent>) {
            if (context != null) launcher.launch(intent(context, url, title, isShowClose))
        }

        private fun intent(context: Context, url: String, title: String, isShowClose: Boolean) =
            Intent(context, WebViewWithdrawActivity::class.java)
                .putExtra("Url", url).putExtra("Title", title).putExtra("isShowClose", isShowClose)
    }
}
