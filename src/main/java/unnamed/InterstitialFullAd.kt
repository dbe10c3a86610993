/*
 * Wraps a full-screen video ad from the TTAdSdk mediation SDK. load() builds an AdSlot and
 * requests the ad. The load listener stores the ad, moves the inherited status to 1 (loading), 2
 * (loaded) or -1 (failed), and notifies the inherited listener. show() then attaches the
 * interaction listener and displays the ad, and playback events go to listener5. The expected
 * order is load, wait for onAdLoaded, then show; calling show before an ad is stored does nothing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.exception.JlAdException

/**
 * Instances come only from create(); userInfo supplies the user id for the ad request.
 */
class InterstitialFullAd private constructor(
    val mediaId: String,
    private val userInfo: UserInfo?,
) : BaseAdWrapper() {

    private val tag = "JLAd-JlInterstitialFullAd"

    /**
     * load() does not clear this, so an earlier ad stays until a new load callback replaces it.
     */
    var ad: TTFullScreenVideoAd? = null

    /**
     * Receives show, click, close and skip events, while the inherited listener receives load
     * results.
     */
    var listener5: InterstitialListener? = null

    /**
     * Reset by load(). It keeps a repeated onAdClose from notifying twice for the same load.
     */
    var isClosed = false

    companion object {
        fun create(mediaId: String, userInfo: UserInfo?) = InterstitialFullAd(mediaId, userInfo)
    }

    private val interactionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener =
        object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.d(tag, "onAdShow() called")
                status = 3 // shown
                listener5?.onAdShow3(this@InterstitialFullAd)
            }

            override fun onAdVideoBarClick() {
                Log.d(tag, "onAdVideoBarClick() called")
                listener5?.onAdVideoBarClick2(this@InterstitialFullAd)
            }

            override fun onAdClose() {
                Log.d(tag, "onAdClose() called")
                // The first close after a load notifies onAdDismissed and then onAdClosed, in that
                // order; repeats are only logged.
                if (!isClosed) {
                    isClosed = true
                    listener5?.onAdDismissed(this@InterstitialFullAd)
                    listener5?.onAdClosed(this@InterstitialFullAd)
                } else {
                    Log.e(tag, "onAdClose: 多次调用->${this@InterstitialFullAd}")
                }
            }

            override fun onVideoComplete() {
                Log.d(tag, "onVideoComplete() called")
            }

            override fun onSkippedVideo() {
                Log.d(tag, "onSkippedVideo() called")
                listener5?.onSkippedVideo2()
            }
        }

    private val loadListener: TTAdNative.FullScreenVideoAdListener =
        object : TTAdNative.FullScreenVideoAdListener {
            override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd?) {
                Log.d(tag, "onFullScreenVideoAdLoad() called with: p0 = $videoAd")
                // The ad is stored here, but status stays 1 and nobody is notified until the
                // cached callback runs.
                ad = videoAd
            }

            override fun onFullScreenVideoCached() {
                Log.d(tag, "onFullScreenVideoCached() called")
            }

            override fun onError(code: Int, message: String) {
                Log.i(tag, "reward load fail: errCode: $code, errMsg: $message mMediaId: $mediaId")
                // Because load() returns early only at status 1, a failed load can be retried.
                status = -1 // load failed
                listener?.onAdFailed(
                    JlAdException(
                        code, message
                    )
                )
            }

            override fun onFullScreenVideoCached(videoAd: TTFullScreenVideoAd?) {
                Log.d(tag, "onFullScreenVideoCached() called with: p0 = $videoAd")
                ad = videoAd
                status = 2 // loaded
                // Marks when the ad became usable; toString subtracts it from the current time to
                // show how long it has been cached.
                setTimestamp(System.currentTimeMillis())
                listener?.onAdLoaded()
            }
        }

    override fun toString(): String {
        return StringBuilder().apply {
            ad?.let {
                append("AdName:${it.mediationManager.bestEcpm.sdkName}")
                append("\n")
                append("预测Ecpm：${it.mediationManager.bestEcpm.ecpm}")
                append("\n")
                append("bestRequestId：${it.mediationManager.bestEcpm.requestId}")
                append("\n")
                append("展示的Ecpm：${it.mediationManager.showEcpm.ecpm}")
                append("\n")
                append("requestId：${it.mediationManager.showEcpm.requestId}")
                append("\n")
                append("channel：${it.mediationManager.showEcpm.channel}")
                append("\n")
                append("subChannel：${it.mediationManager.showEcpm.subChannel}")
                append("\n")
                append("ritType：${it.mediationManager.showEcpm.ritType}")
                append("\n")
                append("缓存时长：${System.currentTimeMillis() - getTimestamp()}")
                append("\n")
                append("isReady()：${isReady4()}")
                append("\n")
            }
        }.toString()
    }

    override fun getAdSource(): String {
        return AdType.INTERFULL.name
    }

    fun load(context: Context) {
        // Only an in-flight load is skipped. Status 2 or 3 still starts a new request, which
        // replaces ad when it succeeds.
        if (status == 1) { // already loading
            return
        }
        // The slot carries the media id and the user id, which is null when userInfo is null. The
        // mediation slot asks for unmuted playback at half volume with bid notification.
        val adSlot = AdSlot.Builder().setCodeId(mediaId).setUserID(userInfo?.userId)
            .setOrientation(1)
            .setImageAcceptedSize(600, 600).setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("gdt", "gdt custom data")
                    .setMuted(false)
                    .setVolume(0.5f).setBidNotify(true)
                    .build(),
            )
            .build()

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // Status and the close guard are reset before the request, so callbacks from this load
        // start from fresh state.
        status = 1 // loading
        isClosed = false
        ttAdNative.loadFullScreenVideoAd(adSlot, loadListener)
    }

    fun show(activity: Activity) {
        // The interaction listener is attached right before showing so events reach listener5.
        // When ad is null, both calls are skipped.
        ad?.setFullScreenVideoAdInteractionListener(interactionListener)
        ad?.showFullScreenVideoAd(activity)
    }

    /**
     * Describes the ad actually shown, whereas getBiddingInfo gives the best bid. Both are null
     * until an ad is stored.
     */
    override fun getMediationInfo(): MediationAdEcpmInfo? {
        return ad?.mediationManager?.showEcpm
    }

    override fun getBiddingInfo(): MediationAdEcpmInfo? {
        return ad?.mediationManager?.bestEcpm
    }

    /**
     * Delegates to the mediation manager and returns false when no ad is stored.
     */
    fun isReady4(): Boolean = ad?.mediationManager?.isReady ?: false

    interface InterstitialListener {
        fun onAdDismissed(ad: InterstitialFullAd)
        fun onAdVideoBarClick2(ad: InterstitialFullAd)

        fun onAdShow3(ad: InterstitialFullAd)

        fun onAdClosed(ad: InterstitialFullAd)

        /**
         * Default no-op, so implementers may ignore skips.
         */
        fun onSkippedVideo2() {}
    }

}
