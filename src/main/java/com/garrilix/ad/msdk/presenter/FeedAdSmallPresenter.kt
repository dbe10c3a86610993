/*
 * Wraps the inherited feed ad for callers: setAdType passes only the module type on to setParams,
 * and showAd calls the inherited show with the activity first.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout

/**
 * A small feed ad (a banner) at the bottom of a dialog or screen. The ad network renders one look
 * for every type and style, so only the module type (the scene) is kept.
 */
class FeedAdSmallPresenter(activity: Activity) : FeedAdPresenter(activity) {

    fun setAdType(type: Int, moduleType: String?) {
        setParams(false, moduleType, null)
    }

    fun setDarkStyle(dark: Boolean) {
    }

    fun showAd(layout: FrameLayout, activity: Activity) {
        show(activity, layout)
    }
}
