/*
 * Process-wide single slot for one splash ad: caching it saves the time in KeyValueStore, replaces
 * any held ad and notifies the listener.
 */
package unnamed

import com.bytedance.sdk.openadsdk.CSJSplashAd

object SplashAdCache2 {

    private var splashAd: CSJSplashAd? = null

    fun getSplashAd(): CSJSplashAd? {
        return splashAd
    }

    /** Takes the cached ad out once it is shown. */
    fun clear() { splashAd = null }

    fun cacheSplashAd(mTTSplashAd: CSJSplashAd) {
        KeyValueStore.putLong("cache_time", System.currentTimeMillis())
        this.splashAd = mTTSplashAd
        // Notifies only if a listener was set before caching.
        listener?.onCacheReady()
    }

    var listener: SplashCacheListener? = null

    interface SplashCacheListener {
        fun onCacheReady()
        fun onCacheEmpty()
    }

}
