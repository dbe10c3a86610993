/*
 * Loads one splash ad, sized to the container, with a 3500 ms limit. It either shows the ad at
 * once or parks it in SplashAdCache2 while the screen is paused. The host must forward pause,
 * resume and stop, since isResumed and leftScreen steer both paths. shown and dismissed let the ad
 * show once and end once, so every failure, close, skip or return ends in a single onAdDismiss.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent
import unnamed.AdCallback
import unnamed.SplashAdCache2
import unnamed.SplashPresenter
import unnamed.VersionCheck

/**
 * The splash screen's ad: loaded into the container, or cached in SplashAdCache2 when it arrives
 * while the screen is paused (the screen shows the cached ad on resume, which takes it out of the cache).
 * The skip view closes it; an ad that fails to load or render ends as a closed one does.
 * After the ad has sent the user elsewhere (the screen stopped), coming back dismisses it.
 */
class SplashAdPresenter(
    private val activity: Activity,
    private val container: ViewGroup,
    private val callback: AdCallback,
    private val skipView: View?
) : SplashPresenter {

    /**
     * Starts false, so an ad rendered before the first resume goes to the cache.
     */
    @JvmField
    var isResumed = false
    private var shown = false
    private var dismissed = false
    private var leftScreen = false

    override fun load() {
        val adSlot = AdSlot.Builder()
            .setCodeId(VersionCheck.getSplashAdId())
            .setImageAcceptedSize(container.width, container.height)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Load alone does nothing; the ad is handled only once it has rendered.
            override fun onSplashLoadSuccess(ad: CSJSplashAd) {
            }

            override fun onSplashLoadFail(error: CSJAdError) {
                dismiss()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                if (isResumed) showSplashAd(ad) else SplashAdCache2.cacheSplashAd(ad)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                dismiss()
            }
        }, 3500)
    }

    fun showSplashAd(ad: CSJSplashAd) {
        // A finishing screen or a second call does nothing, e.g. a cached ad offered after another
        // was already shown.
        if (activity.isFinishing || shown) return
        shown = true
        // Only the same cached instance is cleared, so a fresh ad shown here leaves another cached
        // one alone.
        if (SplashAdCache2.getSplashAd() === ad) SplashAdCache2.clear()
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                skipView?.visibility = View.VISIBLE
                AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.SPLASH, AdEvent.SHOW, "splash")
                callback.onAdShown()
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.SPLASH, AdEvent.CLICK, "splash")
            }

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                dismiss()
            }
        })
        // Skip ends the ad at once, without waiting for the SDK's close callback.
        skipView?.setOnClickListener { dismiss() }
        container.removeAllViews()
        container.addView(ad.splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun dismiss() {
        // Load failure, render failure, close, skip and return can each reach here; only the first
        // of them calls onAdDismiss.
        if (dismissed) return
        dismissed = true
        skipView?.visibility = View.GONE
        container.removeAllViews()
        callback.onAdDismiss()
    }

    override fun pause() {
        isResumed = false
    }

    override fun resume() {
        isResumed = true
        // Only a shown ad whose screen stopped in between ends here; pause then resume without
        // stop keeps it.
        if (shown && leftScreen) dismiss()
    }

    override fun stop() {
        leftScreen = true
    }
}
