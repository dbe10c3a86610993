package unnamed

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.exception.JlAdException

/**
 * 广告包裹类
 */
abstract class BaseAdWrapper {
    /**
     * Listener, timestamp and status are plain fields with no synchronisation.
     */
    var listener: AdCallback? = null
    /**
     * Open so subclasses can supply their own timestamp storage.
     */
    open var timestamp = 0L
    var status = 0
    abstract val adSource: String? // 广告源
    abstract val mediationInfo: MediationAdEcpmInfo?
    abstract val biddingInfo: MediationAdEcpmInfo?

    // The ecpm getters return null when no mediation or bidding info is available.
    val mediationEcpm: String?
        get() = mediationInfo?.ecpm

    val biddingEcpm: String?
        get() = biddingInfo?.ecpm


    /**
     * Load outcome; the exception passed on failure may be null.
     */
    interface AdCallback {
        fun onAdLoaded()
        fun onAdFailed(e: JlAdException?)
    }
}
