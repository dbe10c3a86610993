/*
 * Keeps a queue of loaded rewarded ads per media id and plays them on demand. cacheAd4 preloads an
 * ad and adds it to its queue only after it finishes loading. show4 goes through showOrLoad, which
 * takes a ready queued ad or loads a fresh one, and then playCachedAd attaches a listener that
 * forwards playback events to the caller's Callback2. cacheAd4 and show4 are synchronized on the
 * object, but loads complete later in SDK callbacks.
 */
package com.garrilix.adnew.ad.reward

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.adnew.ad.exception.JlAdException
import unnamed.BaseAdWrapper
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 视频广告工具
 */
object JlRewardAdMgr {

    val TAG = "JLAd-RewardAdMgr"

    /**
     * Each queue is created by getQueue on first use and holds only ads whose load succeeded.
     */
    val adQueues = mutableMapOf<String, ConcurrentLinkedQueue<JlRewardAd>>()

    @Synchronized
    @JvmStatic
    fun cacheAd4(mediaId: String, preloadAdNum: Int, context: Context, uf: RewardUser?) {
        Log.d(TAG, "cacheAd() called with: context = $context")

        val ads = getQueue(mediaId)
        // Only finished loads are counted, and the test is strictly greater. With preloadAdNum 2,
        // calls at sizes 0, 1 and 2 each start a load, and a call at size 3 stops.
        if (ads.size > preloadAdNum) {
            Log.w(TAG, "缓存已经达到要求的数量，不缓存了")
            return
        }

        val ad = JlRewardAd.create(mediaId, uf)
        ad.listener = object : BaseAdWrapper.AdCallback {
            override fun onAdLoaded() {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                getQueue(mediaId).offer(ad)
            }

            // A failed preload is only logged; nothing is queued or retried.
            override fun onAdFailed(jlAdException: JlAdException) {
                Log.e(TAG, "cacheAd()-loadError() called")
            }
        }
        ad.load(context)
    }


    @Synchronized
    @JvmStatic
    fun show4(mediaId: String, activity: Activity, uf: RewardUser?, callback: Callback2?) {
        showOrLoad(mediaId, activity, uf) { bool: Boolean, ad: JlRewardAd?, e: JlAdException? ->
            if (bool) {
                //加载成功，直接播放缓存
                callback?.onReady()
                // onReady fires before playback starts. ad is non-null here because showOrLoad
                // passes an ad with every success.
                playCachedAd(mediaId, activity, ad!!, callback)
            } else {
                Log.e(TAG, "show() called with: bool = $bool, ad = $ad")
                //加载失败，直接回调给外部
                if (callback != null) {
                    // Missing exception details fall back to code -1 and a generic message.
                    val errorCode = e?.code ?: -1
                    val errorMsg = e?.msg ?: "加载失败了"
                    callback.onFail(errorCode, errorMsg)
                }
            }
        }
    }


    fun showOrLoad(
        mediaId: String,
        activity: Activity,
        uf: RewardUser?,
        block: (Boolean, JlRewardAd?, JlAdException?) -> Unit
    ) {
        val queue = getQueue(mediaId)
        // When the queue is empty, a fresh ad is loaded with the activity as context and handed
        // straight to block; it never enters the queue.
        if (queue.size == 0) {
            Log.d(TAG, "激励视频广告：不存在缓存：重新加载: activity = $activity")
            //不存在缓存，重新加载
            val ad = JlRewardAd.create(mediaId, uf)
            ad.listener = object : BaseAdWrapper.AdCallback {
                override fun onAdLoaded() {
                    block(true, ad, null)
                }

                override fun onAdFailed(jlAdException: JlAdException) {
                    block(false, null, jlAdException)
                }
            }
            ad.load(activity)
        } else {
            //存在缓存
            val ad = queue.poll()
            Log.d(TAG, "激励视频广告：存在缓存:ad=$ad, activity = $activity")
            // A polled ad that is not ready is dropped. The recursion then polls the next ad until
            // a ready one is found, or the queue empties and a fresh load starts.
            if (ad.isReady2()) {
                //缓存可用
                block(true, ad, null)
            } else {
                //缓存已经失效
                //直接重新加载测试一下
                showOrLoad(mediaId, activity, uf, block)
            }
        }
    }

    private fun getQueue(mediaId: String): ConcurrentLinkedQueue<JlRewardAd> {
        return adQueues.getOrPut(mediaId, { ConcurrentLinkedQueue() })
    }


    private fun playCachedAd(
        mediaId: String,
        context: Activity,
        ad: JlRewardAd,
        callback: Callback2?
    ) {
        // onAdSkipped is not overridden, so a close without reward reaches the caller only as
        // onAdClosed with rewardValid false.
        val callback2 = object : JlRewardAd.RewardAdListener {
            override fun onFail(errorCode: Int, errorMsg: String) {
                callback?.onFail(errorCode, errorMsg)
            }


            override fun onRewardVerified(ad: JlRewardAd) {
                callback?.onRewardVerified(ad)
            }

            override fun onAdShow2(ad: JlRewardAd) {
                Log.d(TAG, "onShow() called $ad")
                callback?.onAdShow6(ad)
            }

            override fun onAdClosed(ad: JlRewardAd, rewardValid: Boolean) {
                callback?.onAdClosed(ad, rewardValid)
            }


            override fun onAdClick(ad: JlRewardAd) {
                callback?.onAdClick(ad)
            }

        }

        // listener4 is set before show so that no playback event is missed.
        ad.listener4 = callback2
        ad.show(context)
    }


    /**
     * Mirrors RewardAdListener under different names and adds onReady, which show4 calls once an
     * ad is ready, just before playing it.
     */
    interface Callback2 {

        fun onFail(errorCode: Int, errorMsg: String)

        fun onRewardVerified(ad: JlRewardAd)

        fun onAdShow6(ad: JlRewardAd)

        fun onAdClosed(ad: JlRewardAd, rewardValid: Boolean)

        fun onAdClick(ad: JlRewardAd)

        //可以播放
        fun onReady()

    }


}
