/*
 * Wraps one loaded ad so callers can read its source, prices and mediation fields without touching
 * the SDK objects. Subclasses supply the ad source and two info objects: mediation info and
 * bidding info. Every getter here reads one field of one of them and returns null when that info
 * is null. Only getBiddingEcpm reads the bidding info. The listener, status and timestamp are
 * plain state that callers set and read.
 */
package unnamed

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.adnew.ad.exception.JlAdException

/**
 * 广告包裹类
 */
abstract class BaseAdWrapper {
    var listener: AdCallback? = null
    private var timestamp = 0L
    var status = 0
    abstract fun getAdSource(): String? // 广告源
    abstract fun getMediationInfo(): MediationAdEcpmInfo?
    abstract fun getBiddingInfo(): MediationAdEcpmInfo?

    fun getMediationEcpm(): String? {
        return getMediationInfo()?.ecpm
    }

    fun getBiddingEcpm(): String? {
        return getBiddingInfo()?.ecpm
    }

    fun getSdkName2(): String? {
        return getMediationInfo()?.sdkName
    }

    /**
     * Open, together with getTimestamp, so a subclass can replace how the timestamp is stored.
     * Both default to the private field, which starts at 0.
     */
    open fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    /**
     * 获取广告slotId
     */
    fun getSlotId(): String? {
        return getMediationInfo()?.slotId
    }

    fun getCustomSdkName(): String? {
        return getMediationInfo()?.customSdkName
    }

    fun getRequestId2(): String? {
        return getMediationInfo()?.requestId
    }

    open fun getTimestamp(): Long {
        return timestamp
    }


    /**
     * Load outcome, with the SDK's error on failure.
     */
    interface AdCallback {
        fun onAdLoaded()
        fun onAdFailed(e: JlAdException)
    }
}
