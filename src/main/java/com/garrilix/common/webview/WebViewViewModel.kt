package com.garrilix.common.webview

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The view model of the web pages (WebViewActivity, WebViewActivityNew). */
class WebViewViewModel : BaseViewModel()
