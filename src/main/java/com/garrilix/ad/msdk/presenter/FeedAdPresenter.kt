/*
 * Obtains one native express feed ad, renders it and places its view in a caller's container,
 * reporting shows and clicks with the ad's eCPM under the scene name. A single preloaded ad sits
 * in a companion field shared by every instance, and takeFeedAd hands it out at most once, loading
 * a fresh ad when it is missing or not ready. show hides the container when no ad comes or the
 * activity is finishing. showIn attaches both listeners before render, because the view enters the
 * container only in onRenderSuccess.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent
import unnamed.VersionCheck

/**
 * A feed ad shown in a container of a screen or dialog: the one preloaded at start, else a fresh
 * one. Closing it (its dislike control) empties and hides the container. The module type names
 * the scene in the reports.
 */
open class FeedAdPresenter(protected val activity: Activity) {

    /**
     * Empty when no scene is given; only setParams writes it.
     */
    protected var moduleType = ""
        private set

    /** One ad view serves screens and dialogs alike, and the did is the server's business: the ad needs only the scene. */
    fun setParams(isDialog: Boolean, moduleType: String?, did: String?) {
        // isDialog and did are ignored.
        this.moduleType = moduleType ?: ""
    }

    open fun show(activity: Activity, container: ViewGroup?) {
        // A null container means nothing is loaded at all.
        if (container == null) return
        takeFeedAd(activity) { ad ->
            if (ad == null || activity.isFinishing) {
                // A failed load or a finishing activity hides the container, and the ad is
                // dropped.
                container.visibility = View.GONE
                return@takeFeedAd
            }
            showIn(activity, ad, container, moduleType, null)
        }
    }

    /** What a shown feed ad tells its presenter. */
    interface FeedEvents {
        fun onShow()

        fun onClose()
    }

    companion object {
        /**
         * Holds a single slot for all presenters, and a later successful preload replaces it.
         */
        private var preloaded: TTNativeExpressAd? = null

        @JvmStatic
        fun getInstance(activity: Activity) = FeedAdPresenter(activity)

        /** Loads one feed ad ahead, for the first show. */
        @JvmStatic
        fun preload(activity: Activity) {
            // A failed preload leaves any earlier preloaded ad in place.
            loadFeedAd(activity) { ad -> if (ad != null) preloaded = ad }
        }

        internal fun loadFeedAd(context: Context, block: (TTNativeExpressAd?) -> Unit) {
            val metrics = context.resources.displayMetrics
            // The accepted width is the full screen width in pixels, for example 1080 on a screen
            // 1080 pixels wide.
            val adSlot = AdSlot.Builder()
                .setCodeId(VersionCheck.getFeedAdId())
                .setImageAcceptedSize(metrics.widthPixels, 0)
                .build()
            TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) = block(null)

                // Only the first ad is used; an empty list yields null, the same as an error.
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) = block(ads.firstOrNull())
            })
        }

        internal fun takeFeedAd(context: Context, block: (TTNativeExpressAd?) -> Unit) {
            val ad = preloaded
            // The slot is cleared before readiness is checked, so an ad that is not ready is
            // discarded rather than kept, and each preloaded ad serves at most one show.
            preloaded = null
            if (ad != null && ad.mediationManager.isReady) block(ad) else loadFeedAd(context, block)
        }

        /** Renders the ad into the container and reports its show and clicks under the scene. */
        internal fun showIn(activity: Activity, ad: TTNativeExpressAd, container: ViewGroup, scene: String, events: FeedEvents?) {
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.FEED, AdEvent.CLICK, scene)
                }

                override fun onAdShow(view: View, type: Int) {
                    AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.FEED, AdEvent.SHOW, scene)
                    events?.onShow()
                }

                override fun onRenderFail(view: View, msg: String, code: Int) {
                    // A render failure hides the container, and no retry follows.
                    container.visibility = View.GONE
                }

                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    (view.parent as? ViewGroup)?.removeView(view)
                    // Old content is removed so the container holds only this ad view. The view
                    // was detached from any former parent just before, because addView throws for
                    // a view that already has one.
                    container.removeAllViews()
                    container.addView(view)
                    container.visibility = View.VISIBLE
                }
            })
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                }

                // Every dislike choice closes the ad; the position and value are ignored.
                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                    container.removeAllViews()
                    container.visibility = View.GONE
                    events?.onClose()
                }

                override fun onCancel() {
                }
            })
            // Render is called last, so both callbacks are in place before any render result
            // arrives.
            ad.render()
        }
    }
}
