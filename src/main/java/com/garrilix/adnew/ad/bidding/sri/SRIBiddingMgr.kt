/*
 * Preloads, then shows, a bidding ad across the reward, interstitial and splash formats. cacheAd3
 * forwards each format's id, and its part of an optional SRIBiddingConfig, to the matching cache.
 * showAd builds an SRIBiddingAd from the three ids and attaches a listener that logs each event
 * and relays it to the caller's Callback2. It then signals start and shows the ad on the given
 * activity.
 */
package com.garrilix.adnew.ad.bidding.sri

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import unnamed.BaseAdWrapper
import unnamed.InterFullAdCache
import unnamed.SplashAdCache

/**
 * 1. 广告加载
 * 2. 广告展示
 */
object SRIBiddingMgr {
    val TAG = "JLAd-SRIBiddingMgr"
    /**
     * Synchronized on the object, so overlapping cache requests run one after another; a null
     * config passes a null config to every cache.
     */
    @Synchronized
    @JvmStatic
    fun cacheAd3(
        splashAdId: String,
        rewardAdId: String,
        interFullAdId: String,
        context: Context,
        config: SRIBiddingConfig?
    ) {
        Log.d(JlRewardAdMgr.TAG, "cacheAd() called with: context = $context")
        JlRewardAdMgr.cacheAd4(rewardAdId, 1, context, config?.rewardConfig)
        InterFullAdCache.cacheAd(interFullAdId, 1, context, config?.interFullConfig)
        SplashAdCache.cacheAd5(splashAdId, 1, context, config?.splashConfig)
    }

    fun showAd(
        splashAdId: String,
        rewardAdId: String,
        interFullAdId: String,
        config: SRIBiddingConfig?,
        activity: Activity,
        callback: Callback2?
    ) {
        val biddingAd = SRIBiddingAd.create3(splashAdId, rewardAdId, interFullAdId, config)
        // Each event is relayed only when callback is non-null; onAdSuccess and onAdWin are
        // relayed without a log line.
        biddingAd.listener3 = object : SRIBiddingAd.BiddingCallback {
            override fun onFail(errorCode: Int, errorMsg: String) {
                Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                callback?.onFail(errorCode, errorMsg)
            }

            override fun onAdClose(ad: BaseAdWrapper, isRewardArrived: Boolean) {
                Log.d(TAG, "onAdClose() called with: ad = $ad, isRewardArrived = $isRewardArrived")
                callback?.onAdClose(ad, isRewardArrived)
            }

            override fun onAdShow(ad: BaseAdWrapper) {
                Log.d(TAG, "onAdShow() called with: ad = $ad")
                callback?.onAdShow(ad)
            }

            override fun onAdSuccess(ad: BaseAdWrapper) {
                callback?.onAdSuccess(ad)
            }

            // A win runs the interface's default handling and is then reported to the caller as
            // onAdComplete, with a wrapper that may be null.
            override fun onAdWin(adWrapper: BaseAdWrapper?) {
                super.onAdWin(adWrapper)
                callback?.onAdComplete(adWrapper)
            }

            override fun onAdClicked(ad: BaseAdWrapper) {
                Log.d(TAG, "onAdClicked() called with: ad = $ad")
                callback?.onAdClicked(ad)
            }

        }
        // onAdStart fires before show, so the caller sees start even if showing then fails
        // through onFail.
        callback?.onAdStart()
        biddingAd.show(activity)
    }


    /**
     * Caller-side events of one showAd call; onAdWin arrives here as onAdComplete, and onAdClose
     * carries the reward-arrived flag.
     */
    interface Callback2 {
        fun onAdStart()
        fun onAdClicked(ibaseAdWrapper: BaseAdWrapper)
        fun onAdComplete(ibaseAdWrapper: BaseAdWrapper?)
        fun onAdShow(baseAdWrapper: BaseAdWrapper)
        fun onAdClose(baseAdWrapper: BaseAdWrapper, b: Boolean)
        fun onAdSuccess(baseAdWrapper: BaseAdWrapper)
        fun onFail(errorCode: Int, errorMsg: String)
    }
}
