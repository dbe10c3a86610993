/*
 * Serves as the base for SRI bidding ad callbacks, reporting show, finish and click events through
 * AdCallbackReport with a tag built from the ad type and the scene. Each handler expects the ad to
 * be an SRIBiddingAd. Subclasses that override a handler must call super so the report is still
 * sent.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.adnew.ad.bidding.sri.SRIBiddingAd
import com.garrilix.adnew.ad.bidding.sri.SRIBiddingMgr
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent

/**
 * 广告回调，上报展示、完成、点击事件
 */
abstract class SriAdCallback(private val sceneStr: String) : SRIBiddingMgr.Callback2 {
    /**
     * Set by the first click, so later clicks on the same callback instance are not reported.
     */
    private var isClickTab = false

    private val label = "开屏"

    @CallSuper
    override fun onAdShow(ad: BaseAdWrapper) {
        // A null adType falls back to REWARD for both the report and the tag.
        var adType = (ad as SRIBiddingAd).adType
        if (adType == null) {
            adType = AdType.REWARD
        }
        AdCallbackReport.reportAdData(ad, adType, AdEvent.SHOW, getAdTag(adType))
    }

    @CallSuper
    override fun onAdClose(ad: BaseAdWrapper, isFinished: Boolean) {
        // Finish is reported only when isFinished is true; any other close reports nothing.
        if (isFinished) {
            var adType = (ad as SRIBiddingAd).adType
            if (adType == null) {
                adType = AdType.REWARD
            }
            AdCallbackReport.reportAdData(ad, adType, AdEvent.FINISH, getAdTag(adType))
        }
    }

    @CallSuper
    override fun onAdClicked(ad: BaseAdWrapper) {
        if (!isClickTab) {
            isClickTab = true
            var adType = (ad as SRIBiddingAd).adType
            if (adType == null) {
                adType = AdType.REWARD
            }
            AdCallbackReport.reportAdData(ad, adType, AdEvent.CLICK, getAdTag(adType))
        }
    }

    /**
     * E.g. scene "home": SPLASH gives "home", any other type gives the label, a dash, then "home".
     */
    fun getAdTag(adType: AdType): String {
        val sb = StringBuffer()
        if (adType != AdType.SPLASH) {
            sb.append(label).append("-")
        }
        sb.append(sceneStr)

        return sb.toString()
    }
}
