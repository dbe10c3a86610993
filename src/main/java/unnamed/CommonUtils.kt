/*
 * Holds the consent-gated SDK start and a dp-to-pixel conversion.
 */
package unnamed

import android.content.Context
import com.garrilix.ad.msdk.AdManager

object CommonUtils {

    /** Starts the SDKs that wait for the user's consent: the ad SDK (AdManager). */
    @JvmStatic
    fun initSdk(context: Context) {
        AdManager.initAd(context, null, null, { _, _ -> }, false)
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
