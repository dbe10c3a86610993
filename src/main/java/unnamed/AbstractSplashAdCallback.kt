/*
 * Base listener for splash ads that reports show, click and close to AdCallbackReport as splash
 * events tagged with sceneStr; subclasses must call super in those three overrides or the reports
 * are lost.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.adnew.ad.bidding.splashPage.SplashAdLoader
import com.garrilix.adnew.ad.bidding.splashPage.SplashPageAd
import com.garrilix.adnew.ad.constans.AdType
import com.garrilix.adnew.report.AdCallbackReport
import com.garrilix.adnew.report.AdEvent

 abstract class AbstractSplashAdCallback(val sceneStr: String) : SplashAdLoader.Listener {

    /**
     * Guards click reporting so each instance reports at most one click; it is never reset.
     */
    private var clicked = false

    @CallSuper
    override fun onAdShow(ad: SplashPageAd) {
        AdCallbackReport.reportAdData(ad, AdType.SPLASH, AdEvent.SHOW, sceneStr)
    }

    @CallSuper
    override fun onAdClicked(ad: SplashPageAd) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAdData(ad, AdType.SPLASH, AdEvent.CLICK, sceneStr)
        }
    }

    @CallSuper
    override fun onAdClose(ad: SplashPageAd, closeType: Int) {
        AdCallbackReport.reportAdData(ad, AdType.SPLASH, AdEvent.FINISH, sceneStr)
    }

    /**
     * The load start is not reported here; subclasses may override.
     */
    override fun onLoadStart() {}
}
