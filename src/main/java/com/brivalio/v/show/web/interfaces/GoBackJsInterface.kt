/*
 * Gives page scripts back and close actions plus two config URLs. It also sends the hardware back
 * button through the same logic, so both step back in web history before leaving the activity.
 */
package com.brivalio.v.show.web.interfaces

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

import com.garrilix.common.webview.JsInteraction

import unnamed.AppConfigHolder

class GoBackJsInterface(
    val activity: ComponentActivity,
    private var webView: WebView,

    ) : JsInteraction(activity) {

    /**
     * This callback is enabled on the activity's dispatcher, so every back press first tries web
     * history and finishes the activity only when there is no history left.
     */
    init {
        activity.onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 在这里处理返回键事件
                    goBack()

                }
            })
    }

    private fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack(); // 回到WebView上一个页面
        } else {
            activity.finish(); // 结束Activity
        }
    }

    private val TAG = "GoBackJsInteraction"

    @JavascriptInterface
    override fun close(): Unit {
        Log.d(TAG, "close() called")
        activity.finish()
    }

    /**
     * Script calls arrive on a WebView background thread, so navigation is posted to the UI
     * thread, where the web view must be used.
     */
    @JavascriptInterface
    fun goBack() {
        Log.d(TAG, "goBack() called")
        activity.runOnUiThread { goBackOrFinish() }
    }


    /**
     * Read directly from the shared config on every call, and may be null.
     */
    @JavascriptInterface
    fun protocolUrl(): String? {
        return AppConfigHolder.config.protocol_url
    }

    @JavascriptInterface
    fun concealUrl(): String? {
        return AppConfigHolder.config.conceal_url
    }
}
