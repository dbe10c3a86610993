/*
 * Reward-interstitial listener that reports show, first click and finished close, each labelled by
 * ad type and scene; overrides must call super.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAd
import com.garrilix.adnew.ad.bidding.rewardInterstitial.RIBiddingAdMgr
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent

abstract class RewardAdListener(private val sceneStr: String) : RIBiddingAdMgr.AdListener {

    /**
     * Prefix added to the label for any type other than REWARD.
     */
    private val typeLabel = "激励视频"
    /**
     * Stops repeat clicks from being reported; it is never reset here.
     */
    private var clicked: Boolean = false

    @CallSuper
    override fun onAdClose(ad: BaseAdWrapper, isFinished: Boolean) {
        // A close is reported as FINISH only if the ad finished.
        if (isFinished) {
            // A missing adType falls back to REWARD; a wrapper that is not an RIBiddingAd makes
            // the cast throw.
            val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
            AdCallbackReport.reportAdData(
                ad,
                type,
                AdEvent.FINISH,
                buildAdLabel(type)
            )
        }
    }

    @CallSuper
    override fun onAdShow(ad: BaseAdWrapper) {
        val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
        AdCallbackReport.reportAdData(
            ad,
            type,
            AdEvent.SHOW,
            buildAdLabel(type)
        )
    }

    @CallSuper
    override fun onAdClicked(ad: BaseAdWrapper) {
        if (!clicked) {
            clicked = true
            val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
            AdCallbackReport.reportAdData(
                ad,
                type,
                AdEvent.CLICK,
                buildAdLabel(type)
            )
        }
    }

    /**
     * With scene "home", REWARD gives "home"; any other type gives the prefix, a dash, then
     * "home".
     */
    fun buildAdLabel(adType: AdType): String {
        val sb = StringBuffer()
        if (adType != AdType.REWARD) {
            sb.append(typeLabel)
            sb.append("-")
        }
        sb.append(sceneStr)
        return sb.toString()
    }
}
