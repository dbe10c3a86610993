/*
 * Wraps a cached SplashAd as a BaseAdWrapper for bidding. show asks SplashAdCache for an ad, keeps
 * the result in mediaAd, and hands itself to SplashAdActivity, which then reports events through
 * listener2. The bidding, source and mediation getters return the media ad's values, or null until
 * a media ad has been stored.
 */
package com.garrilix.adnew.ad.bidding.splashPage

import android.app.Activity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import unnamed.BaseAdWrapper
import unnamed.SplashAd
import unnamed.SplashAdCache
import unnamed.UserIdentity

class SplashPageAd : BaseAdWrapper {

    private val mediaId: String

    private val config: UserIdentity?

    var mediaAd: SplashAd? = null

    private var loadTime: Long = 0

    var listener2: Listener? = null

    private constructor(mMediaId: String, config: UserIdentity?) {
        this.mediaId = mMediaId
        this.config = config
        // Read once at construction; getTimestamp returns this value afterwards, even if mediaAd
        // changes.
        loadTime = mediaAd?.getTimestamp() ?: 0
    }

    fun show(activity: Activity) {
        // The cache callback delivers success, the ad and an error code; only success and the ad
        // are used.
        SplashAdCache.requestAd(mediaId, activity, config) { success, ad, errCode ->
            if (success) {
                // mediaAd is stored before the activity starts, because onCreate checks it
                // straight away.
                this@SplashPageAd.mediaAd = ad
                SplashAdActivity.start(this@SplashPageAd, activity)
            } else {
                // Every load failure is reported as code -1 with a fixed message.
                listener2?.onFail(-1, "广告加载失败")
            }
        }
    }



    /**
     * Returns null while no media ad has been loaded.
     */
    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        return mediaAd?.getBiddingInfo()
    }

    override fun getAdSource(): String? {
        return mediaAd?.getAdSource()
    }

    override fun getMediationInfo(): MediationAdEcpmInfo? {
        return mediaAd?.getMediationInfo()
    }

    override fun getTimestamp(): Long {
        return loadTime
    }


    /**
     * 广告监听器
     */
    interface Listener {

        /**
         * 广告加载失败或无广告可展示
         */
        fun onFail(code: Int, message: String)

        /**
         * 广告被点击
         */
        fun onAdClicked(ad: SplashPageAd)

        fun onSuccess(ad: SplashPageAd)

        /**
         * 广告被关闭
         */
        fun onAdClose(ad: SplashPageAd, closeType: Int)

        /**
         * 广告展示
         */
        fun onAdShow(ad: SplashPageAd)
    }

    companion object Factory {
        fun create(mMediaId: String, config: UserIdentity?): SplashPageAd {
            return SplashPageAd(mMediaId, config)
        }
    }


}
