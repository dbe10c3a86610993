/*
 * Keeps a queue of preloaded interstitial full-screen ads for each ad placement id, so a later
 * show can use a ready ad instead of waiting for a load. cacheAd starts one load per call and adds
 * the ad to the queue only once it has loaded; showAd takes ads from the front of the queue, drops
 * any that are not ready, and loads a fresh ad when the queue is empty, reporting the outcome
 * through its block.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.garrilix.adnew.ad.exception.JlAdException
import java.util.concurrent.ConcurrentLinkedQueue

object InterFullAdCache {
    val TAG = "JLAd-InterFullMgr"

    // 插全屏广告的缓存：每个代码位一个缓存池
    val adCacheMap = mutableMapOf<String, ConcurrentLinkedQueue<InterstitialFullAd>>()

    /**
     * @param mediaId 插全屏代码位id，通过这个找到缓存池
     */
    private fun getOrCreateQueue(mediaId: String) = adCacheMap.getOrPut(mediaId) { ConcurrentLinkedQueue() }

    /**
     * 提前缓存
     * @param count 缓存的数量
     */
    @JvmStatic
    @Synchronized
    fun cacheAd(mediaId: String, count: Int, context: Context, showInfo: UserInfo?) {
        Log.d(TAG, "cacheAd() called with: context = $context")

        val adList: ConcurrentLinkedQueue<InterstitialFullAd> = getOrCreateQueue(mediaId)

        //缓存到达要求的数量
        if (adList.size > count) {
            Log.w(TAG, "缓存已经达到要求的数量，不缓存了")
            return
        }

        //没达到要求的数量，缓存进去
        val ad = InterstitialFullAd.create(mediaId, showInfo)
        ad.listener = object : BaseAdWrapper.AdCallback {
            override fun onAdLoaded() {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                getOrCreateQueue(mediaId).offer(ad)
            }

            override fun onAdFailed(jlAdException: JlAdException) {
                Log.e(TAG, "cacheAd()-loadError() called")
            }
        }
        ad.load(context)
    }

    fun showAd(mediaId: String, context: Context, showInfo: UserInfo?, block: (Boolean, InterstitialFullAd?, JlAdException?) -> Unit) {
        val adList = getOrCreateQueue(mediaId)
        val size = adList.size
        if (size == 0) {
            Log.d(TAG, "插全屏广告：不存在缓存：重新加载: activity = $context")
            val ad = InterstitialFullAd.create(mediaId, showInfo)
            ad.listener = object : BaseAdWrapper.AdCallback {
                override fun onAdLoaded() {
                    block.invoke(true, ad, null)
                }

                override fun onAdFailed(jlAdException: JlAdException) {
                    block.invoke(false, null, jlAdException)
                }
            }
            ad.load(context)
        } else {
            val ad = adList.poll()
            Log.d(TAG, "插全屏广告：存在缓存:ad=$ad, activity = $context")
            // Not-ready ads are dropped, not put back; the recursive call tries the next one, and
            // an emptied queue falls through to a fresh load.
            if (ad.isReady4()) {
                block.invoke(true, ad, null)
            } else {
                //广告还没准备好，下一个
                showAd(mediaId, context, showInfo, block)
            }
        }
    }
}
