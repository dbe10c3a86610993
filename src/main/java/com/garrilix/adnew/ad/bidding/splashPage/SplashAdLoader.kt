/*
 * Single entry point for a splash ad: it tells the caller that loading started, creates a
 * SplashPageAd, forwards each SplashPageAd.Listener event to the caller's Listener, and starts the
 * load-and-show. Calls are synchronized on this object.
 */
package com.garrilix.adnew.ad.bidding.splashPage

import android.app.Activity
import unnamed.UserIdentity

object SplashAdLoader {

    /**
     * 加载开屏广告
     *
     * @param mediaId    广告ID
     * @param activity   展示Activity
     * @param listener   广告加载与展示回调
     */
    @JvmStatic
    @Synchronized
    fun load(
        mediaId: String,
        activity: Activity,
        config: UserIdentity?,
        listener: Listener?
    ) {
        // Called before the ad is created, because SplashPageAd.Listener has no load-start event.
        listener?.onLoadStart()
        val ad = SplashPageAd.create(mediaId, config)
        // Direct passthrough; a null caller listener drops every event.
        ad.listener2 = object : SplashPageAd.Listener {
            override fun onFail(code: Int, message: String) {
                listener?.onFail(code, message)
            }

            override fun onAdClicked(ad: SplashPageAd) {
                listener?.onAdClicked(ad)
            }

            override fun onSuccess(ad: SplashPageAd) {
                listener?.onSuccess(ad)
            }

            override fun onAdClose(ad: SplashPageAd, closeType: Int) {
                listener?.onAdClose(ad, closeType)
            }

            override fun onAdShow(ad: SplashPageAd) {
                listener?.onAdShow(ad)
            }

        }
        // Loads from the cache and, on success, opens SplashAdActivity on the given activity.
        ad.show(activity)
    }


    interface Listener {
        fun onFail(errorCode: Int, errorMsg: String)

        fun onAdClicked(ad: SplashPageAd)

        fun onSuccess(ad: SplashPageAd)

        fun onAdClose(ad: SplashPageAd, closeType: Int)

        fun onAdShow(ad: SplashPageAd)

        fun onLoadStart()


    }

}
