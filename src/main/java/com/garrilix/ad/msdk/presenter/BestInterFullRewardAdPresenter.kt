/*
 * Loads a bidding pair of the reward video and reward interstitial ids for the current user, and
 * turns the listener's events into Callback calls tagged by ad kind. Every Callback method has an
 * empty default, so callers override only the events they need. positionOf decides the tag from
 * the ad wrapper each time an event arrives.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.brivalio.ad.utils.VideoShowUtil
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAd
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAdMgr
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingConfig
import com.garrilix.adnew.ad.constans.AdType
import unnamed.BaseAdWrapper
import unnamed.RewardAdListener
import unnamed.UserManager
import unnamed.VersionCheck

/**
 * A reward for watching an ad: the better paying of a reward video and an interstitial (the
 * reward vs interstitial bidding), reported under the module type. The callback hears which kind
 * won (adPositionId REWARD_VIDEO or INTER_FULL, 0 when none), the reward with its eCPM, a skip and
 * the close. With isPreload the next pair is loaded once this one shows.
 */
open class BestInterFullRewardAdPresenter(protected val activity: Activity) {

    interface Callback {
        fun onAdLoaded(adPositionId: Int) {}

        fun onAdClosed(adPositionId: Int) {}

        fun skip(adPositionId: Int) {}

        fun onAdFailed(adPositionId: Int, lastMsg: String?) {}

        fun onReward(adPositionId: Int, ecpm: String?) {}
    }

    /**
     * Read when the ad shows, not when showRewardVideo is called, so a change made after the call
     * still applies to that ad.
     */
    var isPreload = false

    fun showRewardVideo(activity: Activity, moduleType: String, callback: Callback) {
        // The user id doubles as the media id in the bidding config.
        val config = RIBiddingConfig.Builder().setMediaId(UserManager.getInstance().getUserId()).build()
        RIBiddingAdMgr.loadAd(VersionCheck.getRewardAdId(), VersionCheck.getRiInterFullAdId(), activity, config,
            object : RewardAdListener(moduleType) {
                override fun onFail(errorCode: Int, errorMsg: String) {
                    // Position 0 is used because no ad kind is known at failure.
                    callback.onAdFailed(0, errorMsg)
                }

                override fun onBestSelected(ad: BaseAdWrapper?) {
                    // A null best ad produces no callback at all.
                    if (ad != null) callback.onAdLoaded(positionOf(ad))
                }

                override fun onAdShow(ad: BaseAdWrapper) {
                    super.onAdShow(ad)
                    // The preload goes through AdPresenter.preload, which is AdNewHelper's reward
                    // preload.
                    if (isPreload) AdPresenter.preload(activity)
                }

                override fun onAdReward(ad: BaseAdWrapper) {
                    // Runs before the caller hears of the reward.
                    VideoShowUtil.checkShowInterFullAdByAdNum(activity)
                    callback.onReward(positionOf(ad), ad.getMediationEcpm())
                }

                override fun onAdClose(ad: BaseAdWrapper, isFinished: Boolean) {
                    super.onAdClose(ad, isFinished)
                    // Closing early gives skip and then onAdClosed with the same position, for
                    // example skip(1) followed by onAdClosed(1) for a reward video.
                    if (!isFinished) callback.skip(positionOf(ad))
                    callback.onAdClosed(positionOf(ad))
                }

                // Load start is not reported to the callback.
                override fun onLoadStart() {
                }
            })
    }

    private fun positionOf(ad: BaseAdWrapper) =
        if ((ad as? RIBiddingAd)?.adType == AdType.INTERFULL) INTER_FULL else REWARD_VIDEO

    companion object {
        const val REWARD_VIDEO = 1
        const val INTER_FULL = 2

        /**
         * Builds a new presenter on every call.
         */
        @JvmStatic
        fun getInstance(activity: Activity) = BestInterFullRewardAdPresenter(activity)
    }
}
