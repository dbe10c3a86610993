package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent
import unnamed.UserManager
import unnamed.VersionCheck

/**
 * The old layer's reward video: shows the ad preloaded at start (or loads one), reports its events
 * and counts it. The params name the scene (code) and task the reward is for.
 */
open class AdPresenter(protected val activity: Activity) {

    /** Hears the outcome of show: the reward, or no ad. */
    interface Listener {
        fun onReward(code: Int)

        fun onFail(code: Int, msg: String)
    }

    private var code = 0
    private var listener: Listener? = null

    /** The task and did of a reward are the server's business; the ad needs only the scene. */
    fun setParams(code: Int, taskId: String, did: String) {
        this.code = code
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows the reward ad; a load that takes longer than timeout ms counts as failed. */
    fun show(timeout: Long, activity: Activity) {
        var answered = false
        val timeUp = Runnable {
            answered = true
            listener?.onFail(code, "加载超时")
        }
        MAIN.postDelayed(timeUp, timeout)
        takeRewardAd(activity) { ad, msg ->
            if (answered) return@takeRewardAd
            answered = true
            MAIN.removeCallbacks(timeUp)
            if (ad == null) {
                listener?.onFail(code, msg)
            } else {
                showRewardAd(activity, ad, code.toString(), object : RewardEvents {
                    override fun onReward(amount: Int) {
                        listener?.onReward(code)
                    }
                })
            }
        }
    }

    /** What a shown reward ad tells its presenter. */
    interface RewardEvents {
        fun onShow() {}

        fun onReward(amount: Int)

        fun onClose(rewarded: Boolean) {}
    }

    companion object {
        internal val MAIN = Handler(Looper.getMainLooper())
        private var preloaded: TTRewardVideoAd? = null

        @JvmStatic
        fun create(activity: Activity) = AdPresenter(activity)

        /** Loads one reward ad ahead, for the first show. */
        @JvmStatic
        fun preload(activity: Activity) {
            loadRewardAd(activity, VersionCheck.getRewardAdId()) { ad, _ -> if (ad != null) preloaded = ad }
        }

        internal fun loadRewardAd(context: Context, codeId: String, block: (TTRewardVideoAd?, String) -> Unit) {
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(UserManager.getInstance().getUserId())
                .setRewardName("金币")
                .setRewardAmount(1)
                .build()
            TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String) = block(null, message)

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                }

                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd) = block(ad, "")
            })
        }

        /** The preloaded ad while it is still ready, else a fresh one. */
        internal fun takeRewardAd(context: Context, block: (TTRewardVideoAd?, String) -> Unit) {
            val ad = preloaded
            preloaded = null
            if (ad != null && ad.mediationManager.isReady) block(ad, "")
            else loadRewardAd(context, VersionCheck.getRewardAdId(), block)
        }

        /** Shows a reward ad, reports show, click and finish, and counts it once shown. */
        internal fun showRewardAd(activity: Activity, ad: TTRewardVideoAd, scene: String, events: RewardEvents) {
            var rewarded = false
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.REWARD, AdEvent.SHOW, scene)
                    events.onShow()
                }

                override fun onAdVideoBarClick() {
                    AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.REWARD, AdEvent.CLICK, scene)
                }

                override fun onAdClose() {
                    events.onClose(rewarded)
                }

                override fun onVideoComplete() {
                }

                override fun onVideoError() {
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    if (!isRewardValid || rewarded) return
                    rewarded = true
                    AdCallbackReport.reportAdData(ad.mediationManager.showEcpm, AdType.REWARD, AdEvent.FINISH, scene)
                    events.onReward(rewardType)
                }

                override fun onSkippedVideo() {
                }
            })
            ad.showRewardVideoAd(activity)
        }
    }
}
