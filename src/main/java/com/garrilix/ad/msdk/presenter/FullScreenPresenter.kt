/*
 * Runs the interstitial show path on the full-screen slot id from VersionCheck; getInstance builds
 * a new presenter on every call.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.VersionCheck

/**
 * A full-screen video ad on its own slot, shown like the interstitial.
 */
class FullScreenPresenter(activity: Activity) : InterFullSinglePresenter(activity, VersionCheck.getFullScreenAdId()) {

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = FullScreenPresenter(activity)
    }
}
