/*
 * Full-screen popup that shows the clock-in rules by loading the given URL into a WebView, and
 * closes when the root view is tapped.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R

/**
 * Description 签到规则
 */
@SuppressLint("ViewConstructor")
class ClockInTipsDialog(context: Context, private val webUrl:String) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_clock_in_tips
    }

    @SuppressLint("ResourceType", "SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()
        val webView = findViewById<WebView>(R.id.webview)
        webView.apply {
            // JavaScript and the UTF-8 default encoding are set before loadUrl, so the page loads
            // with these settings. The background color shows behind the page.
            webView.settings.javaScriptEnabled = true
            webView.settings.defaultTextEncodingName = "utf-8"
            setBackgroundColor(Color.parseColor("#FFFDEC"))
            loadUrl(webUrl)
        }
        findViewById<View>(R.id.clRoot).setOnClickListener {
            dismiss()
        }
    }
}
