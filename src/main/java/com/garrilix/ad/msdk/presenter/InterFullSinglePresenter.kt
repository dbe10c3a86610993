/*
 * Shows one interstitial from InterFullAdCache on the slot id fixed at construction. showAd
 * fetches an ad for the current user's id and attaches a listener. That listener reports show,
 * click and close under the scene and keeps VideoShowUtil.interFullAdShown true while the ad is
 * up. Only then is the ad shown.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent
import com.brivalio.ad.utils.VideoShowUtil
import unnamed.AdCallback2
import unnamed.InterFullAdCache
import unnamed.InterstitialFullAd
import unnamed.UserInfo
import unnamed.UserManager
import unnamed.VersionCheck

/**
 * An interstitial (full-screen) ad for a scene type: a cached one, else a fresh one; its show and
 * clicks are reported under the type. The callback, if any, hears the load, show and close.
 */
open class InterFullSinglePresenter(protected val activity: Activity, private val codeId: String) {

    /**
     * The activity passed here, not the constructor's, is used for both the fetch and the show.
     */
    fun showAd(type: Int, callback: AdCallback2?, activity: Activity) {
        InterFullAdCache.showAd(codeId, activity, UserInfo(UserManager.getInstance().getUserId())) { ok, ad, _ ->
            if (!ok || ad == null || activity.isFinishing) return@showAd
            callback?.onAdLoaded()
            // The int type becomes the report scene; e.g. type 3 is reported as "3".
            val scene = type.toString()
            ad.listener5 = object : InterstitialFullAd.InterstitialListener {
                override fun onAdShow3(ad: InterstitialFullAd) {
                    VideoShowUtil.interFullAdShown = true
                    AdCallbackReport.reportAdData(ad, AdType.INTERFULL, AdEvent.SHOW, scene)
                    callback?.onAdShow()
                }

                override fun onAdVideoBarClick2(ad: InterstitialFullAd) {
                    AdCallbackReport.reportAdData(ad, AdType.INTERFULL, AdEvent.CLICK, scene)
                }

                override fun onAdDismissed(ad: InterstitialFullAd) {
                    // Dismissal only clears the shared flag; the FINISH report and onAdClose come
                    // from onAdClosed.
                    VideoShowUtil.interFullAdShown = false
                }

                override fun onAdClosed(ad: InterstitialFullAd) {
                    AdCallbackReport.reportAdData(ad, AdType.INTERFULL, AdEvent.FINISH, scene)
                    callback?.onAdClose()
                }
            }
            ad.show(activity)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = InterFullSinglePresenter(activity, VersionCheck.getInterFullAdId())
    }
}
