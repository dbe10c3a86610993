/*
 * Extends the feed presenter's show so that an AdStateListener hears whether an ad was obtained
 * and when it shows. bindData simply forwards to setParams.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import unnamed.AdStateListener

/**
 * A native feed ad in a dialog or screen that tells its listener whether it came and when it
 * shows.
 */
class FeedAdNativeSinglePresenter(activity: Activity) : FeedAdPresenter(activity) {

    private var adStateListener: AdStateListener? = null

    fun setAdStateListener(listener: AdStateListener) {
        adStateListener = listener
    }

    fun bindData(isDialog: Boolean, moduleType: String?, did: String?) {
        setParams(isDialog, moduleType, did)
    }

    override fun show(activity: Activity, container: android.view.ViewGroup?) {
        if (container == null) return
        // The listener is snapshotted when show is called.
        val listener = adStateListener
        takeFeedAd(activity) { ad ->
            listener?.onAdResult(ad != null)
            if (ad == null || activity.isFinishing) {
                container.visibility = View.GONE
                return@takeFeedAd
            }
            showIn(activity, ad, container, moduleType, object : FeedEvents {
                override fun onShow() {
                    listener?.onAdShow()
                }

                // showIn has already emptied and hidden the container, so nothing more is needed
                // here.
                override fun onClose() {
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = FeedAdNativeSinglePresenter(activity)
    }
}
