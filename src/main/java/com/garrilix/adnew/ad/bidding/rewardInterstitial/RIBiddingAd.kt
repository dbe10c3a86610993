/*
 * Runs a bid between a rewarded video slot and a full-screen interstitial slot. show() starts
 * loading both through their managers at once, awaits the results the config allows, picks the ad
 * with the higher bidding eCPM, stores it in innerAd and shows it. Events from the winning ad are
 * forwarded to the one BiddingAdListener, with this wrapper passed as the ad, so callers handle
 * both ad types the same way. The BaseAdWrapper info getters delegate to innerAd, so they return
 * null until show() has picked a winner.
 */
package com.garrilix.adnew.ad.bidding.rewardInterstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.reward.JlRewardAd
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import com.garrilix.adnew.ad.reward.RewardUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.BaseAdWrapper
import unnamed.InterFullAdCache
import unnamed.InterstitialFullAd
import unnamed.UserInfo

class RIBiddingAd(
    private val rewardAdId: String,
    private val interFullAdId: String,
    val bidListener: RIBiddingConfig?
) :BaseAdWrapper() {

    private val TAG = "JLAd-SRIBiddingAd"
    /**
     * Uses the Default dispatcher with a SupervisorJob, so a failure in one launched show()
     * coroutine does not cancel the scope for later calls.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Set by show() to the winning ad, or to null if no slot returned one. toString and the
     * delegating getters read it, and each show() call overwrites it.
     */
    var innerAd: BaseAdWrapper? = null

    // 激励视频还是全屏广告
    var adType: AdType? = null

    // 无论是激励视频 还是 插屏全屏广告，在不同的事件内，都统一调用回去
    var callback: BiddingAdListener? = null

    private var ecpm:Long = innerAd?.getTimestamp() ?: 0

    /**
     * Single sink for events from either ad type. onBestSelected and onAdShown have empty
     * defaults, so implementors must write only onFail, click, reward and close.
     */
    interface BiddingAdListener {
        // 加载失败 || 内部没有任何广告
        fun onFail(errorCode: Int, errorMsg: String)

        // 返回竞价最高的广告，没有广告时为 null
        fun onBestSelected(ad: BaseAdWrapper?) {}

        // 广告点击
        fun onAdClicked2(ad: BaseAdWrapper)

        // 广告展示
        fun onAdShown(ad: BaseAdWrapper) {}

        // 激励：你应该发放奖励了；全屏插屏：你应该发放奖励了
        fun onAdReward(ad: BaseAdWrapper)

        // 广告关闭 ;第二个参数 true = 播放完关闭的，false = 提前点关闭的
        fun onAdClosed(ad: BaseAdWrapper, isPlayAndClose: Boolean)
    }

    /**
     * Gives an empty string before a winner is chosen.
     */
    override fun toString(): String {
        return innerAd?.toString()?:""
    }

    /**
     * 显示竞价后的最高价
     */
    fun show(activity: Activity) {
        scope.launch(Dispatchers.Default) {
            // 为 true 时使用插屏全屏广告的结果
            var not_need_full_ad = bidListener?.mute?:true
            // 为 true 时使用激励视频广告的结果
            var but_can_not_reward = bidListener?.skipEnabled?:true
            // Both flags are true when bidListener is null. The call fails only when mute and
            // skipEnabled are both false. For example, mute=false with skipEnabled=true goes on
            // and uses only the reward ad.
            if (!not_need_full_ad && !but_can_not_reward) {
                withContext(Dispatchers.Main) {
                    callback?.onFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
                }
                return@launch
            }
            // 1. 异步加载激励
            val rewardJob = async(Dispatchers.Default) {
                // Both loads start here. The flags below only decide which results are awaited.
                loadRewardAd(rewardAdId,activity,bidListener?.rewardConfig) }
            // 2. 异步加载插屏全屏
            val interFullJob = async(Dispatchers.Default) {
                loadInterFullAd(interFullAdId,activity,bidListener?.interConfig)
            }
            // Each await returns when the manager calls back. A slot whose flag is false yields
            // null and is left out of the bid.
            val rewardAd = if (but_can_not_reward) rewardJob.await() else null
            val interFullAd = if (not_need_full_ad) interFullJob.await() else null
            val rewardBestEcpm = rewardAd?.getBiddingEcpm()
            val interFullBestEcpm = interFullAd?.getBiddingEcpm()
            Log.d(RIBiddingAdMgr.TAG, "show() called rewardBestEcpm:${rewardBestEcpm} interFullBestEcpm:${interFullBestEcpm} m")

            // 3. 等待两个广告都返回后，选择ecpm最高的广告展示
            val bestAd = pickHighestEcpm(
                *listOfNotNull(
                    rewardAd,
                    interFullAd
                ).toTypedArray()
            )
            // Stored before onBestSelected, so the delegating getters already report the winner
            // inside that callback.
            innerAd = bestAd
            // 返回最终优选的广告
            withContext(Dispatchers.Main) { callback?.onBestSelected(innerAd) }
            // 4. 展示广告
            if (bestAd != null) {
                when (bestAd) {
                    // 广告类型是激励视频
                    is JlRewardAd -> {
                        adType = AdType.REWARD
                        Log.d(TAG, "show() called 激励视频竞价成功--${bestAd.getBiddingEcpm()}")
                        // The rewarded ad's events map one to one onto BiddingAdListener, with
                        // this wrapper passed instead of the inner ad. The listener is attached
                        // before bestAd.show so that events from showing reach it.
                        bestAd.listener4 = object : JlRewardAd.RewardAdListener {
                            override fun onFail(errorCode: Int, errorMsg: String) {
                                callback?.onFail(errorCode, errorMsg)
                            }

                            override fun onRewardVerified(ad: JlRewardAd) {
                                callback?.onAdReward(this@RIBiddingAd)
                            }

                            override fun onAdShow2(ad: JlRewardAd) {
                                callback?.onAdShown(this@RIBiddingAd)
                            }

                            override fun onAdClosed(ad: JlRewardAd, isPlayAndClose: Boolean) {
                                callback?.onAdClosed(this@RIBiddingAd,isPlayAndClose)
                            }

                            override fun onAdClick(ad: JlRewardAd) {
                                callback?.onAdClicked2(this@RIBiddingAd)
                            }
                        }
                        bestAd.show(activity)
                    }
                    // 广告类型是插屏全屏
                    is InterstitialFullAd -> {
                        adType = AdType.INTERFULL
                        Log.d(TAG, "show() called 插全屏竞价成功--${bestAd.getBiddingEcpm()}")
                        // For the interstitial, onAdDismissed is reported as a completed close
                        // (isPlayAndClose = true). The SDK's onAdClosed is reported as onAdReward,
                        // so callers get a reward event from both ad types.
                        bestAd.listener5 = object :InterstitialFullAd.InterstitialListener{
                            override fun onAdVideoBarClick2(ad: InterstitialFullAd) {
                                callback?.onAdClicked2(this@RIBiddingAd)
                            }

                            override fun onAdDismissed(ad: InterstitialFullAd) {
                                callback?.onAdClosed(this@RIBiddingAd,true)
                            }

                            override fun onAdShow3(ad: InterstitialFullAd) {
                                callback?.onAdShown(this@RIBiddingAd)
                            }

                            override fun onAdClosed(ad: InterstitialFullAd) {
                                callback?.onAdReward(this@RIBiddingAd)
                            }
                        }
                        bestAd.show(activity)
                    }
                }
            } else {
                // 已经全部竞价了，都没有合适的广告展示
                withContext(Dispatchers.Main) { callback?.onFail(-1, "找不到广告展示或者所有广告位不对") }
            }
        }
    }

    /**
     * Turns JlRewardAdMgr's callback into a suspend call that resumes with the callback's ad
     * argument, which may be null; the other arguments are ignored. The caller stays suspended
     * until the callback fires, and a second call of it would make resume throw
     * IllegalStateException.
     */
    suspend fun loadRewardAd(rewardAdId:String, activity: Activity,userInfo: RewardUser?): JlRewardAd? {
        return suspendCoroutine { cont ->
            JlRewardAdMgr.showOrLoad(rewardAdId,activity,userInfo) { _, ad, _ ->
                cont.resume(ad)
            }
        }
    }

    suspend fun loadInterFullAd(
        interFullAdId:String,
        context: Context,
        userInfo: UserInfo?
    ): InterstitialFullAd? {
        // Works the same way as loadRewardAd, but through InterFullAdCache.showAd. It resumes with
        // the interstitial, or null, from that callback.
        return suspendCoroutine { cont ->
            InterFullAdCache.showAd(interFullAdId, context, userInfo) { _, ad, _ ->
                cont.resume(ad)
            }
        }
    }

    /**
     * 选择竞价信息ecpm更高的广告
     */
    fun pickHighestEcpm(vararg ads: BaseAdWrapper): BaseAdWrapper? {
        var best: BaseAdWrapper? = null
        for (ad in ads) {
            // Bidding eCPM strings are parsed as floats, with null counting as "0". The comparison
            // is strict, so on a tie the earlier argument wins, which in show() is the reward ad.
            // For example, reward "12.5" against interstitial "30" picks the interstitial. A
            // string toFloat cannot parse throws NumberFormatException.
            if (best == null || (ad.getBiddingEcpm()?:"0").toFloat() > (best.getBiddingEcpm()?:"0").toFloat()) {
                best = ad
            }
        }
        // Null only when no ads were passed.
        return best
    }

    /**
     * These getters delegate to the winning ad and give null before show() has chosen one.
     */
    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        return innerAd?.getBiddingInfo()
    }

    override fun getMediationInfo(): MediationAdEcpmInfo? {
        return innerAd?.getMediationInfo()
    }

    override fun getAdSource(): String? {
        return innerAd?.getAdSource()
    }

    override fun getTimestamp(): Long {
        return this.ecpm
    }

    companion object {

        /**
         * 激励视频+插全屏广告位ID竞价
         *
         * @param rewardAdId 激励视频广告位ID
         * @param interFullAdId 插全屏广告位ID
         */
        fun create2(rewardAdId: String, interFullAdId: String,bidListener:RIBiddingConfig?): RIBiddingAd {
            // Only calls the constructor; nothing loads until show().
            return RIBiddingAd(rewardAdId,interFullAdId,bidListener)
        }
    }

}
