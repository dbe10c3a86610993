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
    private var listener: AdCallback? = null
    private var timestamp = 0L
    private var status = 0
    abstract val adSource: String? // 广告源
    abstract val mediationInfo: MediationAdEcpmInfo?
    abstract val biddingInfo: MediationAdEcpmInfo?

    fun getMediationEcpm(): String? {
        // The ecpm getters return null when no mediation or bidding info is available.
        return mediationInfo?.ecpm
    }

    fun getBiddingEcpm(): String? {
        return biddingInfo?.ecpm
    }

    fun getStatus(): Int {
        return status
    }

    fun getSdkName2(): String? {
        return mediationInfo?.sdkName
    }

    fun setListener(listener: AdCallback?) {
        this.listener = listener
    }

    /**
     * Open so subclasses can supply their own timestamp storage.
     */
    open fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * 获取广告slotId
     */
    fun getSlotId(): String? {
        return mediationInfo?.slotId
    }

    fun getCustomSdkName(): String? {
        return mediationInfo?.customSdkName
    }

    fun getListener(): AdCallback? {
        return listener
    }

    fun getRequestId2(): String? {
        return mediationInfo?.requestId
    }

    open fun getTimestamp(): Long {
        return timestamp
    }


    /**
     * Load outcome; the exception passed on failure may be null.
     */
    interface AdCallback {
        fun onAdLoaded()
        fun onAdFailed(e: JlAdException?)
    }
}
