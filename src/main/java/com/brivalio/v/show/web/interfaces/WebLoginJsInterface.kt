/*
 * Login bridge whose listener is set to WebLoginCallback at construction, so login results update
 * the shared config.
 */
package com.brivalio.v.show.web.interfaces

import android.webkit.WebView

class WebLoginJsInterface(
    any: Any,
    webView: WebView
) : LoginJsInterface(any, webView) {
    init {// 注册登录结果回调
        this.listener = WebLoginCallback()
    }

}
