/*
 * Keeps a queue of preloaded splash ads for each media id and hands them out. cacheAd5 starts a
 * load and queues the ad only once it finishes loading; requestAd takes a ready cached ad or, when
 * none is left, loads a fresh one and reports the result through its callback. Each queue is
 * created on first use of its media id.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.garrilix.adnew.ad.exception.JlAdException
import java.util.concurrent.ConcurrentLinkedQueue

object SplashAdCache {

    val Tag = "JLAd-JlSplashMgr"
    val cacheMap = mutableMapOf<String, ConcurrentLinkedQueue<SplashAd>>()
    private fun getOrCreateQueue(mediaId: String) = cacheMap.getOrPut(mediaId) { ConcurrentLinkedQueue() }

    @Synchronized
    @JvmStatic
    fun cacheAd5(
        mediaId: String,
        cacheNum: Int,
        context: Context,
        userIdentity: UserIdentity?
    ) {
        Log.d(Tag, "cacheAd() called with: context = $context")
        // The check is greater-than, so loading continues while the size equals cacheNum: with
        // cacheNum 2 and two queued ads, a third is still loaded.
        if (getOrCreateQueue(mediaId).size > cacheNum) { // 缓存已经达到要求的数量，不缓存了
            Log.w(Tag, "缓存已经达到要求的数量，不缓存了")
            return
        }
        val ad = SplashAd.create(mediaId)
        ad.listener = object : BaseAdWrapper.AdCallback {

            override fun onAdFailed(jlAdException: JlAdException) {
                Log.e(Tag, "cacheAd()-loadError() called")
            }

            override fun onAdLoaded() {
                Log.d(Tag, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                // Failed loads are only logged, so just successfully loaded ads ever enter the
                // queue.
                getOrCreateQueue(mediaId).offer(ad)
            }
        }
        ad.load(context)
    }


    fun requestAd(
        mediaId: String,
        context: Context,
        userIdentity: UserIdentity?,
        block: (success: Boolean, ad: SplashAd?, reason: JlAdException?) -> Unit
    ) {
        val queue = getOrCreateQueue(mediaId)
        if (queue.size == 0) {
            Log.w(Tag, "开屏广告：不存在缓存：重新加载: activity = $context")
            SplashAd.create(mediaId, userIdentity).apply {
                val ad = this
                listener = object : BaseAdWrapper.AdCallback {

                    override fun onAdFailed(jlAdException: JlAdException) {
                        block.invoke(false, null, jlAdException)
                    }

                    override fun onAdLoaded() {
                        block.invoke(true, ad, null)
                    }

                }
                load(context)
            }
        } else {
            val ad = queue.poll()
            Log.d(Tag, "开屏广告：存在缓存:ad=$ad, activity = $context")
            // A polled ad that is not ready is dropped and the call repeats, draining stale
            // entries one at a time until a ready ad appears or the empty queue triggers a fresh
            // load.
            if (ad.isReady3()) {
                block.invoke(true, ad, null)
            } else {
                requestAd(mediaId, context, userIdentity, block)
            }
        }
    }
}
