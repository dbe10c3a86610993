package com.garrilix.common.bean

import android.widget.FrameLayout

/**
 * isAd decides which of adData and normalData is meant to hold the item.
 */
data class AdInsertData(
    var isAd: Int = 0,// 广告为:1  非广告为:0
    var adData: Any? = null,// isAd 1 系统广告对象
    var normalData: Any? = null,// isAd 0 非系统广告对象
    var adView: FrameLayout? =null,//广告view
)
