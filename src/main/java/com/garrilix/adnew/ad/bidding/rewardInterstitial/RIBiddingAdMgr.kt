/*
 * Runs one bid between a rewarded ad and a full-screen interstitial ad and relays its events to
 * the caller. cacheAd2 fills both ad caches ahead of time, and loadAd builds an RIBiddingAd, wraps
 * its BiddingAdListener around the caller's AdListener, and shows it. Each AdListener call is made
 * only when an RIBiddingAd event arrives, except onLoadStart, which loadAd calls itself. The
 * caller's listener may be null, and then events are only logged.
 */
package com.garrilix.adnew.ad.bidding.rewardInterstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import unnamed.BaseAdWrapper
import unnamed.InterFullAdCache

/**
 * 激励广告和插全广告的竞价
 */
object RIBiddingAdMgr {

    val TAG = "JLAd-RIBiddingAdMgr"

    /**
     * Caller-facing callbacks; each one except onLoadStart is fed one-to-one from the matching
     * RIBiddingAd.BiddingAdListener method inside loadAd.
     */
    interface AdListener{
        fun onFail(errorCode: Int, errorMsg: String)
        fun onAdClose(
            ad: BaseAdWrapper,
            isPlayEnded: Boolean
        )

        fun onAdShow(ad: BaseAdWrapper)
        fun onAdReward(ad: BaseAdWrapper)
        fun onBestSelected(
            ad: BaseAdWrapper?
        )

        fun onAdClicked(ad: BaseAdWrapper)
        fun onLoadStart()
    }

    /**
     * 预缓存广告
     *
     */
    @JvmStatic
    @Synchronized
    fun cacheAd2(
        rewardAdId: String,
        interFullAdId: String,
        context: Context,
        config: RIBiddingConfig?
    ) {
        // Synchronized on the RIBiddingAdMgr object, so concurrent pre-cache calls run one at a
        // time; the log uses the reward manager's tag.
        Log.d(JlRewardAdMgr.TAG, "cacheAd() called with: context = $context")
        // Each cache gets its own part of config, or null when config is null.
        JlRewardAdMgr.cacheAd4(rewardAdId, 1, context, config?.rewardConfig)
        InterFullAdCache.cacheAd(interFullAdId, 1, context, config?.interConfig)
    }

    /**
     * 加载广告
     */
    fun loadAd(
        rewardAdId: String,
        interFullAdId: String,
        activity: Activity,
        config: RIBiddingConfig?,
        listener: AdListener?
    ) {
        // A new RIBiddingAd is built on every call, so every load runs its own bid and nothing is
        // reused between calls.
        val ad = RIBiddingAd.create2(rewardAdId, interFullAdId, config)
        // The callback is set before show so that no event from the bid is missed.
        ad.callback = object : RIBiddingAd.BiddingAdListener {
            override fun onFail(errorCode: Int, errorMsg: String) {
                Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                listener?.onFail(errorCode, errorMsg)
            }

            override fun onAdClosed(
                ad: BaseAdWrapper,
                isPlayEnded: Boolean
            ) {
                Log.d(TAG, "onAdClose() called with: ad = $ad, isRewardArrived = $isPlayEnded")
                listener?.onAdClose(ad, isPlayEnded)
            }

            override fun onAdShown(ad: BaseAdWrapper) {
                Log.d(TAG, "onAdShow() called with: ad = $ad")
                listener?.onAdShow(ad)
            }

            override fun onAdReward(ad: BaseAdWrapper) {
                listener?.onAdReward(ad)
            }

            override fun onBestSelected(
                ad: BaseAdWrapper?
            ) {
                // Runs the interface's default onBestSelected before passing the winner, which may
                // be null, to the caller.
                super.onBestSelected(ad)
                listener?.onBestSelected(ad)
            }

            override fun onAdClicked2(ad: BaseAdWrapper) {
                Log.d(TAG, "onAdClicked() called with: ad = $ad")
                listener?.onAdClicked(ad)
            }
        }
        // onLoadStart fires before show, so callers see the start before any fail, show or close
        // callback from the bid.
        listener?.onLoadStart()
        // Starts the bid and display on the given activity; every later outcome comes back through
        // the callback above.
        ad.show(activity)
    }


}
