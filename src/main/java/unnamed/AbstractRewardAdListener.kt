/*
 * Base reward-ad callback that reports show, rewarded close and first click to AdCallbackReport,
 * each tagged with the scene string given at construction. Subclasses overriding the @CallSuper
 * methods must call super, or those reports are lost.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.ad.reward.JlRewardAd
import com.garrilix.adnew.ad.reward.JlRewardAdMgr
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent

abstract class AbstractRewardAdListener(private val sceneStr: String) : JlRewardAdMgr.Callback2 {

    private var clicked = false

    @CallSuper
    override fun onAdShow6(ad: JlRewardAd) {
        AdCallbackReport.reportAdData(ad, AdType.REWARD, AdEvent.SHOW, scene)
    }

    override fun onReady() {}

    @CallSuper
    override fun onAdClosed(ad: JlRewardAd, rewarded: Boolean) {
        // A close without reward reports nothing.
        if (rewarded) {
            AdCallbackReport.reportAdData(ad, AdType.REWARD, AdEvent.FINISH, scene)
        }
    }

    @CallSuper
    override fun onAdClick(ad: JlRewardAd) {
        // The flag lives on this listener instance, so only its first click is reported.
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAdData(ad, AdType.REWARD, AdEvent.CLICK, scene)
        }
    }

    val scene: String
        get() = sceneStr
}
