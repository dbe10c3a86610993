/*
 * Wraps one rewarded video ad. load() requests it through the ad SDK, and the load callbacks store
 * the ad and report success or failure to the base listener. show() plays the ad, and the
 * interaction callbacks report show, click, close, reward and video errors to listener4. status is
 * 1 while loading, 2 once cached, 3 when shown and -1 after a failure. Calls must go create, load,
 * wait for onAdLoaded, then show; if show is called before any ad is stored, it does nothing.
 */
package com.garrilix.adnew.ad.reward

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.exception.JlAdException
import unnamed.BaseAdWrapper
import unnamed.VersionCheck

/**
 * The constructor is private, so instances come only from Factory2.create.
 */
class JlRewardAd private constructor(
    private val mediaId: String,
    private val userInfo: RewardUser?
) : BaseAdWrapper() {
    /**
     * 激励视频
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Receives playback events. It is read at the moment each event fires, so it must be set
     * before show().
     */
    var listener4: RewardAdListener? = null

    //自己处理的，这里仅仅是通知外面
    private var rewardValid = false


    //内部接收通知事件
    private val loadListener: TTAdNative.RewardVideoAdListener =
        object : TTAdNative.RewardVideoAdListener {
            // Setting status to -1 lets a later load() run again, since only status 1 blocks
            // loading.
            override fun onError(code: Int, s: String) {
                Log.i(logTag, "reward load fail: errCode: $code, errMsg: $s")
                //加载失败
                status = -1
                listener?.onAdFailed(JlAdException(code, s))
            }

            /**
             * 视频广告加载到缓存的回调
             */
            override fun onRewardVideoCached() {

                // This variant carries no ad, so it neither stores one nor marks the wrapper
                // loaded; the overload below does that.
                Log.i(logTag, "reward cached success")
            }

            // Only this overload completes loading. It stores the ad, sets status 2, records the
            // time that toString uses for cache age, then fires onAdLoaded.
            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i(logTag, "reward cached success 2")
                setRewardVideoAd(ttRewardVideoAd)
                //已缓存
                status = 2
                setTimestamp(System.currentTimeMillis())
                listener?.onAdLoaded()
            }


            // Stores the ad early but leaves status at 1 and does not notify listener; readiness
            // waits for the cached callback.
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i(logTag, "reward load success")
                setRewardVideoAd(ttRewardVideoAd)
            }
        }

    private val interactionListener: TTRewardVideoAd.RewardAdInteractionListener =
        object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                //展示中
                status = 3
                //通知外面
                listener4?.onAdShow2(this@JlRewardAd)
            }

            override fun onAdVideoBarClick() {
                Log.d(logTag, "onAdVideoBarClick() called")
                listener4?.onAdClick(this@JlRewardAd)
            }

            // Close always reports onAdClosed first, then exactly one of onRewardVerified or
            // onAdSkipped, depending on whether onRewardArrived set the flag.
            override fun onAdClose() {
                Log.d(logTag, "onAdClose() called")
                //通知外面
                listener4?.onAdClosed(this@JlRewardAd, isRewardValid())

                //通知外面
                if (isRewardValid()) {
                    listener4?.onRewardVerified(this@JlRewardAd)
                } else {
                    //没有拿到奖励，视为跳过
                    listener4?.onAdSkipped(this@JlRewardAd)
                }
            }

            override fun onVideoComplete() {
                Log.d(logTag, "onVideoComplete() called")
            }

            override fun onVideoError() {
                Log.d(logTag, "onVideoError() called")
                // Video errors go to listener4 with the fixed code -1, not to the base listener.
                listener4?.onFail(-1, "onVideoError")
            }

            override fun onRewardArrived(p0: Boolean, p1: Int, p2: Bundle?) {
                Log.d(logTag, "onRewardArrived() called with: p0 = $p0, p1 = $p1, p2 = $p2")
                // The only place the reward flag is set; only an arrival with p0 true counts as
                // earned, and the flag is never cleared.
                if (p0) {
                    setRewardValid(true)
                }
            }

            // Only logs; the reward flag depends on onRewardArrived alone.
            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
                Log.d(
                    logTag,
                    "onRewardVerify() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3, p4 = $p4"
                )

            }

            override fun onSkippedVideo() {
                Log.d(logTag, "onSkippedVideo() called")
            }
        }

    override fun toString(): String {

        // Returns an empty string when no ad is stored. Otherwise the cache age is the current
        // time minus the cached timestamp; for example, cached at 10000 ms and printed at 13500 ms
        // gives 3500.
        val builder = StringBuilder()
        rewardVideoAd?.let {
            builder.append("AdName:${it.mediationManager.bestEcpm.sdkName}").append("\n")
            builder.append("预测Ecpm：${it.mediationManager.bestEcpm.ecpm}").append("\n")
            builder.append("展示的Ecpm：${it.mediationManager.showEcpm.ecpm}").append("\n")
            builder.append("缓存时长：${System.currentTimeMillis() - getTimestamp()}").append("\n")
            builder.append("isReady()：${isReady2()}").append("\n")
        }

        return builder.toString()
    }

    /**
     * Returns false when no ad is stored or the mediation manager reports not ready; JlRewardAdMgr
     * uses this to discard stale queued ads.
     */
    fun isReady2() = rewardVideoAd?.mediationManager?.isReady ?: false

    /**
     * 激励视频-加载成功以后可以播放
     */
    fun show(activity: Activity) {
        // The interaction listener is attached before showing so the show, close and reward events
        // are received; with no stored ad, both calls are skipped.
        rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    /**
     * 获取聚合广告的信息
     */
    override fun getMediationInfo(): MediationAdEcpmInfo? {
        // Returns showEcpm from the mediation manager, or null without an ad.
        return rewardVideoAd?.mediationManager?.showEcpm
    }

    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        // Returns bestEcpm, which is the value toString prints as the predicted figure; null
        // without an ad.
        return rewardVideoAd?.mediationManager?.bestEcpm
    }

    override fun getAdSource(): String {
        // Returns the constant name REWARD, not its adTypeName label.
        return AdType.REWARD.name
    }

    fun isRewardValid() = rewardValid

    fun setRewardValid(rewardValid: Boolean) {
        this.rewardValid = rewardValid
    }

    private val logTag = "JLAd-JlRewardAd"

    /**
     * 加载
     */
    fun load(context: Context) {
        //加载中不重复加载
        if (status == 1) {
            return
        }
        // setUserID receives null when no RewardUser was given; the reward name and amount are
        // fixed for every request.
        val adSlot = AdSlot.Builder()
            .setUserID(userInfo?.getUserId())
            .setCodeId(mediaId)
            .setAdLoadType(TTAdLoadType.LOAD)
            //奖励的名称
            .setRewardName("金币")
            //奖励的数量
            .setRewardAmount(3)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder() //设置是否静音，true为静音，false为有声
                    .setMuted(false)
                    .setVolume(0f)
                    .setBidNotify(true)
                    //设置视频是否使用surfaceView渲染
                    .setUseSurfaceView(false)
                    .setExtraObject("pangle", "pangle media_extra")
                    .setExtraObject("gdt", "gdt custom data")
                    .setExtraObject("ks", "ks custom data")
                    .setExtraObject("gromoreExtra", VersionCheck.gromoreExtra())
                    .build()
            )
            .build()
        // status becomes 1 only just before the request, so the guard above blocks repeat loads
        // until a callback changes it. If no callback ever arrives, status stays 1.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        //加载中
        status = 1
        mTTAdNative.loadRewardVideoAd(adSlot, loadListener)
    }


    fun setRewardVideoAd(rewardVideoAd: TTRewardVideoAd?) {
        this.rewardVideoAd = rewardVideoAd
    }

    /**
     * onAdSkipped has an empty default body, so an implementer that does not override it hears of
     * a close without reward only through onAdClosed.
     */
    interface RewardAdListener {

        fun onFail(errorCode: Int, errorMsg: String)

        //关闭时奖励有效才回调
        fun onRewardVerified(ad: JlRewardAd)

        fun onAdShow2(ad: JlRewardAd)

        fun onAdClosed(ad: JlRewardAd, rewardValid: Boolean)

        //广告底部点击
        fun onAdClick(ad: JlRewardAd)

        /**
         * 跳过广告播放
         */
        fun onAdSkipped(ad: JlRewardAd) {
        }

    }

    companion object Factory2 {
        /**
         * uf may be null; it only supplies the user id for the ad request.
         */
        fun create(mediaId: String, uf: RewardUser?): JlRewardAd {
            return JlRewardAd(mediaId, uf)
        }
    }

}
