/*
 * Runs a one-shot auction across three ad formats (reward video, interstitial full-screen and
 * splash) and shows only the winner. show launches one coroutine that requests each enabled format
 * from its cache manager in parallel. It waits until every enabled request answers, picks the ad
 * with the highest bidding eCPM, and puts the losers that are still ready back into their per-id
 * queues. The winner gets a listener that forwards its events to listener3 with this wrapper as
 * the ad, and the BaseAdWrapper getters then delegate to bestAd. Set listener3 before calling
 * show, because the callbacks read it only when they fire.
 */
package com.garrilix.adnew.ad.bidding.sri

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAdMgr
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.reward.JlRewardAd
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import com.garrilix.adnew.ad.reward.RewardUser
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseAdWrapper
import unnamed.InterFullAdCache
import unnamed.InterstitialFullAd
import unnamed.SplashAd
import unnamed.SplashAdCache
import unnamed.UserIdentity
import unnamed.UserInfo

/**
 * 竞价视频,插全屏,开屏
 */
class SRIBiddingAd(
    private val splashAdId: String,
    private val rewardAdId: String,
    private val interFullAdId: String,
    val bidListener: SRIBiddingConfig?,
) : BaseAdWrapper() {
    private val tag = "JLAd-SRIBiddingAd"
    /**
     * The SupervisorJob keeps a failure in one launched coroutine from cancelling the scope for
     * later show calls.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    companion object {
        // Same as calling the constructor directly.
        fun create3(
            splashAdId: String, rewardAdId: String, interFullAdId: String, bidListener: SRIBiddingConfig?

        ) = SRIBiddingAd(splashAdId, rewardAdId, interFullAdId, bidListener)
    }

    /**
     * Contract between this wrapper and its caller. Every event except onAdWin passes this
     * SRIBiddingAd, not the inner ad that actually showed.
     */
    interface BiddingCallback {
        // 广告竞价或加载失败时回调
        fun onFail(errorCode: Int, errorMsg: String)

        /**
         * Has no default body, so every implementation must handle clicks.
         */
        fun onAdClicked(ad: BaseAdWrapper)

        // 广告被选中后回调
        fun onAdWin(ad: BaseAdWrapper?) {}

        // 广告显示时回调
        fun onAdShow(ad: BaseAdWrapper) {}

        // 激励视频奖励到账，插全屏关闭
        fun onAdSuccess(ad: BaseAdWrapper)

        // 广告关闭时回调 如果有关闭逻辑请使用这个方法
        fun onAdClose(ad: BaseAdWrapper, b: Boolean)
    }

    /**
     * Read when each event fires, so a listener replaced after show still receives later events
     * from the winning ad.
     */
    var listener3: BiddingCallback? = null

    /**
     * Stays null until show picks a winner, then records which branch of the when ran.
     */
    var adType: AdType? = null

    // 展示前为空，展示后就有数据
    var bestAd: BaseAdWrapper? = null

    /**
     * Set to the winning splash ad just before SplashBiddingActivity.start receives this wrapper.
     * It is not set when another format wins.
     */
    var splashAd: SplashAd? = null

    /**
     * Evaluated once during construction, while bestAd is still null, so it starts at 0L and
     * nothing in this class reassigns it.
     */
    private var ecpm = bestAd?.getTimestamp() ?: 0L

    suspend fun rewardTaskAd(adId: String, activity: Activity, config: RewardUser?): JlRewardAd? {
        // Turns the callback into a suspend call and resumes with the ad, ignoring code and msg; a
        // failed load resumes with null. A second callback invocation would make resume throw
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            JlRewardAdMgr.showOrLoad(adId, activity, config) { code, ad, msg ->
                continuation.resume(ad)
            }
        }
    }

    suspend fun interFullTaskAd(adId: String, context: Context, config: UserInfo?): InterstitialFullAd? {
        // Same bridge as rewardTaskAd, over InterFullAdCache.showAd.
        return suspendCoroutine { continuation ->
            InterFullAdCache.showAd(adId, context, config) { code, ad, msg ->
                continuation.resume(ad)
            }
        }
    }

    suspend fun splashTaskAd(adId: String, context: Context, config: UserIdentity?): SplashAd? {
        // Same bridge as rewardTaskAd, over SplashAdCache.requestAd.
        return suspendCoroutine { continuation ->
            SplashAdCache.requestAd(adId, context, config) { code, ad, msg ->
                continuation.resume(ad)
            }
        }
    }


    // 展示一个就不展示另外一个了
    fun show(activity: Activity) {
        // All the work runs off the main thread. The steps that call listener3 directly switch to
        // Dispatchers.Main first.
        scope.launch(Dispatchers.Default) {
            // 未配置时默认全部启用
            val enableSplash = bidListener?.enableSplash ?: true
            val enableInterFull = bidListener?.enableInterFull ?: true
            val enableReward = bidListener?.enableReward ?: true
            // With all three slots disabled there is nothing to bid, so the caller gets a distinct
            // error code instead of the generic -1 failure at the end.
            if (!enableSplash && !enableInterFull && !enableReward) {
                withContext(Dispatchers.Main) {
                    listener3?.onFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
                }
                return@launch
            }

            val rewardTask = async(Dispatchers.Default) {
                if (enableReward) rewardTaskAd(rewardAdId, activity, bidListener?.rewardConfig) else null
            }

            val interFullTask = async(Dispatchers.Default) {
                if (enableInterFull) interFullTaskAd(interFullAdId, activity, bidListener?.interFullConfig) else null
            }

            val splashTask = async(Dispatchers.Default) {
                if (enableSplash) splashTaskAd(splashAdId, activity, bidListener?.splashConfig) else null
            }

            // The enabled requests start at once, and a disabled slot makes no request at all.
            // A request whose callback never fires keeps this coroutine suspended forever.
            val rewardBestEcpm = if (enableReward) rewardTask.await() else null
            val interFullBestEcpm = if (enableInterFull) interFullTask.await() else null
            val splashEcpm = if (enableSplash) splashTask.await() else null

            Log.d(
                RIBiddingAdMgr.TAG,
                "show() called rewardBestEcpm:${rewardBestEcpm?.getBiddingEcpm()} interFullBestEcpm:${interFullBestEcpm?.getBiddingEcpm()} splashEcpm:${splashEcpm?.getBiddingEcpm()}"
            )
            // Insertion order is reward, interstitial, splash. pickBestAd keeps the earlier ad on
            // a tie, so equal eCPMs favour the reward ad.
            val list = ArrayList<BaseAdWrapper>().apply {
                rewardBestEcpm?.let { add(it) }
                interFullBestEcpm?.let { add(it) }
                splashEcpm?.let { add(it) }
            }

            val best = pickBestAd(*list.toTypedArray())
            // Stored before onAdWin so that getBiddingInfo and the other getters already answer
            // for the winner inside that callback.
            bestAd = best
            withContext(Dispatchers.Main) {
                listener3?.onAdWin(bestAd)
            }

            // Removes the winner so that only the losers are offered back to their caches.
            bestAd?.let { list.remove(it) }
            returnAdsToQueues(list)
            best?.let {
                when (it) {
                    is JlRewardAd -> {
                        adType = AdType.REWARD
                        Log.d(tag, "show() called 激励视频竞价成功--${it.getBiddingEcpm()}")
                        // Installed before show so that no early event is lost.
                        it.listener4 = object : JlRewardAd.RewardAdListener {

                            override fun onFail(errorCode: Int, errorMsg: String) {
                                listener3?.onFail(errorCode, errorMsg)
                            }

                            override fun onAdClick(ad: JlRewardAd) {
                                listener3?.onAdClicked(this@SRIBiddingAd)
                            }

                            override fun onAdShow2(ad: JlRewardAd) {
                                listener3?.onAdShow(this@SRIBiddingAd)
                            }

                            override fun onRewardVerified(ad: JlRewardAd) {
                                listener3?.onAdSuccess(this@SRIBiddingAd)
                            }

                            override fun onAdClosed(ad: JlRewardAd, b: Boolean) {
                                listener3?.onAdClose(this@SRIBiddingAd, b)
                            }
                        }
                        it.show(activity)
                    }

                    is InterstitialFullAd -> {
                        adType = AdType.INTERFULL
                        Log.d(tag, "show() called 插全屏竞价成功--${it.getBiddingEcpm()}")
                        it.listener5 = object : InterstitialFullAd.InterstitialListener {
                            // Closing reports success and dismissal reports onAdClose with
                            // true. Keep this in step with the reward branch above.
                            override fun onAdClosed(ad: InterstitialFullAd) {
                                listener3?.onAdSuccess(this@SRIBiddingAd)
                            }

                            override fun onAdVideoBarClick2(ad: InterstitialFullAd) {
                                listener3?.onAdClicked(this@SRIBiddingAd)
                            }

                            override fun onAdDismissed(ad: InterstitialFullAd) {
                                listener3?.onAdClose(this@SRIBiddingAd, true)
                            }

                            override fun onAdShow3(ad: InterstitialFullAd) {
                                listener3?.onAdShow(this@SRIBiddingAd)
                            }
                        }
                        it.show(activity)
                    }

                    is SplashAd -> {
                        adType = AdType.SPLASH
                        Log.d(tag, "show() called 开屏屏竞价成功--${it.getBiddingEcpm()}")
                        // splashEcpm is the same object as best here, since only a SplashAd
                        // reaches this branch.
                        splashAd = splashEcpm
                        SplashBiddingActivity.start(this@SRIBiddingAd, activity)
                    }
                }
            } ?: listener3?.onFail(-1, "找不到广告展示或者所有广告位不对")
        }
    }

    // 寻找最适合的广告
    fun pickBestAd(vararg ads: BaseAdWrapper): BaseAdWrapper? {
        // A linear scan that keeps the first maximum. A null eCPM counts as "0", and a string that
        // toFloat cannot parse throws NumberFormatException. Example: "12.5" then "30" gives the
        // second ad, and an empty vararg returns null.
        var bestAd: BaseAdWrapper? = null
        for (ad in ads) {
            // Strict greater-than, so a later ad with an equal eCPM does not replace the current
            // best.
            if (bestAd == null || (ad.getBiddingEcpm() ?: "0").toFloat() > (bestAd.getBiddingEcpm() ?: "0").toFloat()) {
                bestAd = ad
            }
        }
        return bestAd
    }

    //未展示的缓存中的广告有效的,返回到缓存中,失败了就不归还了
    private fun returnAdsToQueues(list: ArrayList<BaseAdWrapper>) {
        Log.d(tag, "rebackAd() called with: apply = $list")
        list.forEach {
            when {
                // Only ads whose readiness check passes are re-queued. If no queue exists yet for
                // rewardAdId, the safe cast gives null and the ad is dropped.
                it is JlRewardAd && it.isReady2() -> {
                    val rewardQueue = JlRewardAdMgr.adQueues[rewardAdId] as ConcurrentLinkedQueue<JlRewardAd>?
                    rewardQueue?.add(it)
                    Log.d(tag, "rewardQueue.size ${(JlRewardAdMgr.adQueues[rewardAdId] as ConcurrentLinkedQueue<JlRewardAd>?)?.size}")
                }

                // Same rule for the interstitial cache, keyed by interFullAdId.
                it is InterstitialFullAd && it.isReady4() -> {
                    val interFullQueue = InterFullAdCache.adCacheMap[interFullAdId] as ConcurrentLinkedQueue<InterstitialFullAd>?
                    interFullQueue?.add(it)
                    Log.d(
                        tag,
                        "interFullQueue.size ${(InterFullAdCache.adCacheMap[interFullAdId] as ConcurrentLinkedQueue<InterstitialFullAd>?)?.size}"
                    )
                }

                // Same rule for the splash cache, keyed by splashAdId.
                it is SplashAd && it.isReady3() -> {
                    val splashQueue = SplashAdCache.cacheMap[splashAdId] as ConcurrentLinkedQueue<SplashAd>?
                    splashQueue?.add(it)
                    Log.d(tag, "splashQueue.size ${(SplashAdCache.cacheMap[splashAdId] as ConcurrentLinkedQueue<SplashAd>?)?.size}")
                }
            }
        }
    }

    /**
     * This getter and the two that follow return null until show has stored a winner.
     */
    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        return bestAd?.getBiddingInfo()
    }

    override fun getAdSource(): String? {
        return bestAd?.getAdSource()
    }

    override fun getMediationInfo(): MediationAdEcpmInfo? {
        return bestAd?.getMediationInfo()
    }

    /**
     * Returns the ecpm field rather than the winner's own timestamp.
     */
    override fun getTimestamp(): Long {
        return ecpm
    }

    override fun toString(): String {
        // Empty string before a winner exists, so logs show nothing rather than "null".
        return bestAd?.toString() ?: ""
    }

}
