package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brivalio.ad.utils.AdNewHelper

/** Loads the next reward ads ahead, on the activity in front. */
class AdPreloader private constructor() {

    fun preload() {
        ActivityUtils.getTopActivity()?.let { AdNewHelper.preloadRewardAds(it) }
    }

    companion object {
        @JvmStatic
        val instance = AdPreloader()
    }
}
