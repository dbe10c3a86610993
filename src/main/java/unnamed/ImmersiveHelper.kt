package unnamed

import android.app.Activity
import android.content.Context
import com.garrilix.common.app.AppConfig
import com.gyf.immersionbar.ImmersionBar

/**
 * The status bar of the app's screens: drawn over, with dark icons.
 */
object ImmersiveHelper {
    @JvmStatic
    fun applyImmersive(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init()
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ImmersionBar.getStatusBarHeight(context)

    @JvmStatic
    fun getNavigationBarHeight(): Int = ImmersionBar.getNavigationBarHeight(AppConfig.context)
}
