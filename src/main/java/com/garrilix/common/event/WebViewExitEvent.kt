package com.garrilix.common.event

/** The web page with this tag finished. */
data class WebViewExitEvent(
    val pageTag: String
)
