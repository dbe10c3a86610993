/*
 * Wraps the ad managers behind static calls that all start by checking TTAdSdk.isInitSuccess.
 * Preload methods then return silently when it fails, and show methods report code -1 through
 * AdCallback. Each call reads slot ids from VersionCheck and builds a config or identity object
 * holding the current user id from UserManager. It hands these, plus an anonymous listener, to a
 * manager. Listeners turn manager events into the AdCallback events onFail, onShow and onSuccess,
 * and a captured loading-dialog variable is set and cleared across callbacks. After an ad shows,
 * most show methods call a matching preload method with the same slot ids.
 */
package com.brivalio.ad.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAdMgr
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingConfig
import com.garrilix.adnew.ad.bidding.sri.SRIBiddingConfig
import com.garrilix.adnew.ad.bidding.sri.SRIBiddingMgr
import com.garrilix.adnew.ad.bidding.splashPage.SplashAdLoader
import com.garrilix.adnew.ad.bidding.splashPage.SplashPageAd
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.reward.JlRewardAd
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import com.garrilix.adnew.ad.reward.RewardUser
import com.garrilix.common.app.AppConfig
import com.garrilix.common.dialog.LoadingDialog
import unnamed.AbstractRewardAdListener
import unnamed.AbstractSplashAdCallback
import unnamed.ActivityStack
import unnamed.ActivityUtil
import unnamed.AppConfigHolder
import unnamed.BaseAdWrapper
import unnamed.RewardAdListener
import unnamed.SplashAdCache
import unnamed.SriAdCallback
import unnamed.UserIdentity
import unnamed.UserManager
import unnamed.VersionCheck

class AdNewHelper {
    companion object {
        val TAG = "AdNewHelper"

        /**
         * Every public method calls this first. Preloads return quietly on false, while show
         * methods call onFail(-1, ...) and start no ad request.
         */
        fun isSdkInitialized(): Boolean = TTAdSdk.isInitSuccess()

        //预加载新广告 混合模式
        fun preloadAds(context: Context) {
            // Uses the same splash, sri reward and sri interstitial ids as showMixAd, whose
            // onAdShow calls this method again after each display.
            if (!isSdkInitialized()) return

            val msdkSplashId = VersionCheck.getSplashAdId()  //开屏
            val msdkRewardVideoId = VersionCheck.getSriRewardAdId() //激励视频
            val msdkInterAdId = VersionCheck.getSriInterFullAdId() //插屏全屏

            val sriBiddingConfig = SRIBiddingConfig.Builder()
                .setAdId(UserManager.getInstance().getUserId())
                .build()

            SRIBiddingMgr.cacheAd3(
                msdkSplashId,
                msdkRewardVideoId,
                msdkInterAdId,
                context,
                sriBiddingConfig
            )
        }


        //预加载新广告
        fun preloadRewardAds(activity: Activity) {
            // Uses the same getRewardAdId and getRiInterFullAdId slots as
            // showRewardAdWithFallback, which calls this after each shown ad. Unlike that method,
            // the config here carries only the media id, with no mute or skip setting.
            if (!isSdkInitialized()) return

            val msdkRewardVideoId = VersionCheck.getRewardAdId() //激励视频
            val msdkInterAdId = VersionCheck.getRiInterFullAdId() //插屏全屏

            val riBiddingConfig = RIBiddingConfig.Builder()
                .setMediaId(UserManager.getInstance().getUserId())
                .build()
            RIBiddingAdMgr.cacheAd2(
                msdkRewardVideoId,
                msdkInterAdId,
                activity,
                riBiddingConfig
            )
        }

        /**
         * Returns null when the activity is no longer alive or the dialog constructor throws.
         * Callers pass the result straight to dismissDialog, which accepts null, so a missing
         * dialog never breaks the ad flow.
         */
        private fun showLoadingDialog(activity: Activity): LoadingDialog? {
            if (!ActivityUtil.isActivityAlive(activity)) return null
            val loadingDialog = try {
                LoadingDialog(activity, "加载中,请稍候...", false, true)
            } catch (e: Throwable) {
                null
            }

            loadingDialog?.show()
            return loadingDialog
        }

        private fun dismissDialog(loadingDialog: LoadingDialog?) {
            // Any exception from dismissing is swallowed, so a failing dismissal never propagates
            // out of an ad listener callback.
            try {
                loadingDialog?.dismissLoading()
            } catch (e: Throwable) {
            }
        }


        /**
         * 开屏广告
         */
        fun showSplashAd(
            activity: Activity,
            mobEventType: String,
            adCallback: AdCallback?
        ) {
            // Failure is reported synchronously, before any slot id is read, so onSuccess and
            // onShow never follow in this case.
            if (!isSdkInitialized()) {
                adCallback?.onFail(-1, "sdk未初始化成功")
                return
            }

            val msdkSplashId = VersionCheck.getSplashAdId()
            val userIdentity = UserIdentity.Builder()
                .setUserId(UserManager.getInstance().getUserId())
                .build()

            SplashAdLoader.load(
                msdkSplashId,
                activity,
                userIdentity,
                object : AbstractSplashAdCallback(mobEventType) {
                    override fun onFail(code: Int, message: String) {
                        adCallback?.onFail(code, message)
                    }

                    // For splash ads, onSuccess means the ad loaded, not that it was rewarded or
                    // closed.
                    override fun onSuccess(ad: SplashPageAd) {
                        adCallback?.onSuccess(ad.getMediationEcpm())
                    }

                    override fun onAdShow(ad: SplashPageAd) {
                        super.onAdShow(ad)
                        adCallback?.onShow(ad.getMediationEcpm())
                        // After the splash ad is displayed, another splash ad is requested through
                        // SplashAdCache with the same slot id.
                        preloadSplashAd(activity)
                    }

                })
        }

        /**
         * 激励视频
         */
        fun showRewardAd(activity: Activity, mobEventType: String, adCallback: AdCallback?) {
            if (!isSdkInitialized()) {
                adCallback?.onFail(-1, "sdk未初始化成功")
                return
            }

            val msdkRewardVideoId = VersionCheck.getRewardAdId()
            val rewardUser = RewardUser.Builder()
                .setUserId(UserManager.getInstance().getUserId())
                .build()
            // The dialog opens before show4 is called and is closed by whichever comes first,
            // onFail or onReady. If the activity is not alive, it is null and both dismiss calls
            // do nothing.
            var loadingDialog = showLoadingDialog(activity)
            JlRewardAdMgr.show4(
                msdkRewardVideoId,
                activity,
                rewardUser,
                object : AbstractRewardAdListener(mobEventType) {
                    override fun onFail(code: Int, message: String) {
                        Log.d(
                            TAG,
                            "onFail() called with: errorCode = $code, errorMsg = $message"
                        )
                        dismissDialog(loadingDialog)
                        adCallback?.onFail(code, message)
                    }

                    // Here success is tied to reward verification, so a reward ad that shows but
                    // is never verified produces onShow without onSuccess.
                    override fun onRewardVerified(ad: JlRewardAd) {
                        adCallback?.onSuccess(ad.getMediationEcpm())
                    }

                    override fun onAdShow6(ad: JlRewardAd) {
                        super.onAdShow6(ad)
                        Log.d(
                            TAG,
                            "onAdShow() called with: ad = $ad"
                        )
                        adCallback?.onShow(ad.getMediationEcpm())
                        // Once a reward ad is displayed, playRewardVideo requests one more reward
                        // ad on the same getRewardAdId slot.
                        playRewardVideo(activity)
                    }

                    override fun onReady() {
                        super.onReady()
                        dismissDialog(loadingDialog)
                    }
                })
        }


        /**
         * 显示激励视频广告（激励视频与插屏全屏竞价）
         *
         * @param activity 当前活动上下文
         * @param mobEventType 事件类型
         * @param adCallback 广告事件回调
         */
        fun showRewardAdWithFallback(
            activity: Activity,
            mobEventType: String,
            isShowDialog: Boolean = true,
            adCallback: AdCallback?
        ) {
            if (!isSdkInitialized()) {
                adCallback?.onFail(-1, "sdk未初始化成功")
                return
            }

            val msdkRewardVideoId = VersionCheck.getRewardAdId() //激励视频
            val msdkInterAdId = VersionCheck.getRiInterFullAdId() //插屏全屏

            // Stays null until onLoadStart, so with no start event the dismiss calls in onFail and
            // onBestSelected do nothing.
            var loadingDialog: LoadingDialog? = null

            // Mute is on only when rewardGoldAdSwitch is 0. Skip needs both isUse_mix_ad true and
            // adQbspSwitch equal to 1, so isUse_mix_ad true with adQbspSwitch 0 gives skip
            // disabled.
            val riBiddingConfig = RIBiddingConfig.Builder()
                .setMediaId(UserManager.getInstance().getUserId())
                .setMute(AppConfigHolder.config.rewardGoldAdSwitch == 0)
                .setSkipEnabled(AppConfigHolder.config.isUse_mix_ad && AppConfigHolder.config.adQbspSwitch == 1)
                .build()
            RIBiddingAdMgr.loadAd(
                msdkRewardVideoId,
                msdkInterAdId,
                activity,
                riBiddingConfig,
                object : RewardAdListener(mobEventType) {
                    override fun onFail(code: Int, message: String) {
                        dismissDialog(loadingDialog)
                        // Only this exact code and message together are turned into
                        // onSuccess("0"). A matching code with any other message, or any other
                        // code, is passed on unchanged through onFail.
                        if (code == -100099 && message == "广告位已全部禁用，请检查option配置是否正确") {
                            //广告位已全部禁用时，按激励完成回调
                            adCallback?.onSuccess("0")
                        } else {
                            adCallback?.onFail(code, message)
                        }

                    }


                    override fun onAdShow(ad: BaseAdWrapper) {
                        super.onAdShow(ad)
                        adCallback?.onShow(ad.getMediationEcpm())
                        // Each displayed ad triggers preloadRewardAds with the same two slot ids.
                        preloadRewardAds(activity)
                    }

                    override fun onAdReward(ad: BaseAdWrapper) {
                        adCallback?.onSuccess(ad.getMediationEcpm())
                        // The interstitial check uses the top activity from ActivityStack rather
                        // than the activity passed in, and is skipped when there is none.
                        ActivityStack.getInstance().topActivity?.let {
                            VideoShowUtil.checkShowInterFullAdByAdNum(it)
                        }
                    }

                    override fun onBestSelected(ad: BaseAdWrapper?) {
                        // Only a winning reward-video ad sets the skip and reward-verified flags; a
                        // winning interstitial or no ad leaves them unchanged.
                        if (AdType.REWARD.name == ad?.getAdSource()) {
                            // The isShowDialog argument is what is stored as the skip flag. It has
                            // no effect on whether the loading dialog appears, because that
                            // depends only on onLoadStart.
                            AppConfig.instance.setSkipAdEnabled(isShowDialog)
                            AppConfig.instance.setRewardVerified(true)
                        }
                        dismissDialog(loadingDialog)
                    }

                    override fun onLoadStart() {
                        // Reassigning the captured variable makes this dialog visible to the later
                        // onFail and onBestSelected callbacks, which dismiss it.
                        loadingDialog = showLoadingDialog(activity)
                    }

                })
        }

        /**
         * 显示混合广告
         */
        fun showMixAd(activity: Activity, mobEventType: String, adCallback: AdCallback? = null) {
            if (!isSdkInitialized()) {
                adCallback?.onFail(-1, "sdk未初始化成功")
                return
            }

            val msdkSplashId = VersionCheck.getSplashAdId()
            val msdkRewardVideoId = VersionCheck.getSriRewardAdId()
            val msdkInterAdId = VersionCheck.getSriInterFullAdId()
            // Filled in onAdStart and closed in onFail or onAdComplete, following the same lazy
            // pattern as showRewardAdWithFallback.
            var loadingDialog: LoadingDialog? = null

            val sriBiddingConfig = SRIBiddingConfig.Builder()
                .setAdId(UserManager.getInstance().getUserId())
                .build()
            SRIBiddingMgr.showAd(
                msdkSplashId,
                msdkRewardVideoId,
                msdkInterAdId,
                sriBiddingConfig,
                activity,
                object : SriAdCallback(mobEventType) {
                    override fun onFail(code: Int, message: String) {
                        adCallback?.onFail(code, message)
                        dismissDialog(loadingDialog)
                    }

                    // Loading success produces no AdCallback event. In this flow, success is
                    // reported only from onAdClose.
                    override fun onAdSuccess(ad: BaseAdWrapper) {
                    }

                    override fun onAdClose(ad: BaseAdWrapper, isReward: Boolean) {
                        super.onAdClose(ad, isReward)
                        // onSuccess fires whenever the ad closes, whether isReward is true or
                        // false.
                        adCallback?.onSuccess(ad.getMediationEcpm())
                    }

                    override fun onAdShow(ad: BaseAdWrapper) {
                        super.onAdShow(ad)
                        adCallback?.onShow(ad.getMediationEcpm())
                        // Each display starts preloadAds again, which caches the same three slots
                        // that showMixAd requested.
                        preloadAds(activity)
                    }

                    override fun onAdComplete(ad: BaseAdWrapper?) {
                        Log.d(
                            TAG,
                            "onBeforeAdShow() called with: ad = $ad"
                        )
                        // The loading dialog is dismissed here rather than when the ad is shown.
                        dismissDialog(loadingDialog)
                    }

                    override fun onAdStart() {
                        Log.d(
                            TAG,
                            "onAdLoading() called"
                        )
                        loadingDialog = showLoadingDialog(activity)
                    }

                })
        }

        //预加载新广告-开屏
        fun preloadSplashAd(context: Context) {
            if (!isSdkInitialized()) return

            val msdkSplashId = VersionCheck.getSplashAdId() //开屏
            val userIdentity = UserIdentity.Builder()
                .setUserId(UserManager.getInstance().getUserId())
                .build()

            // Called from showSplashAd's onAdShow, after a splash ad has been displayed.
            SplashAdCache.cacheAd5(msdkSplashId, 1, context, userIdentity)
        }

        /**
         * Only hands the getRewardAdId slot and the current user to JlRewardAdMgr.cacheAd4. It is
         * called from showRewardAd's onAdShow6.
         */
        fun playRewardVideo(activity: Activity) {
            if (!isSdkInitialized()) return

            val msdkRewardVideoId = VersionCheck.getRewardAdId() //激励视频
            val rewardUser = RewardUser.Builder()
                .setUserId(UserManager.getInstance().getUserId())
                .build()
            JlRewardAdMgr.cacheAd4(msdkRewardVideoId, 1, activity, rewardUser)
        }

    }

    /**
     * The meaning of onSuccess depends on the caller: splash loaded, reward verified, reward
     * granted, mix ad closed, or the all-slots-disabled case with eCPM "0". eCPM arrives as a
     * nullable String.
     */
    interface AdCallback {
        fun onFail(errorCode: Int, errorMsg: String)

        /**
         * Has an empty default body, so implementers need to supply only onFail and onSuccess.
         */
        fun onShow(showEcpm: String?) {}

        fun onSuccess(ecpm: String?)
    }
}
