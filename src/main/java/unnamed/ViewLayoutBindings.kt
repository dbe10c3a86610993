/*
 * Data Binding adapters that scale layout sizes and margins from design units to pixels. The width
 * factor is screen width divided by 360, and the height factor is screen height minus the status
 * bar, divided by 800. Each factor is rounded to two decimals.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.app.AppConfig
import java.util.Locale

object ViewLayoutBindings {
    @JvmStatic
    @BindingAdapter("w_width", "w_height", "h_height", requireAll = false)
    fun bindSize(view: View, height: Int, height2: Int, width: Int) {
        val layoutParams = view.layoutParams
        val widthScale = getWidthScale()
        val heightScale = getHeightScale()
        if (height > 0) {
            layoutParams.width = (height * widthScale).toInt()
        }
        if (height2 > 0) {
            layoutParams.height = (height2 * widthScale).toInt()
        }
        if (width > 0) {
            layoutParams.height = (width * heightScale).toInt()
        }
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("w_top_margin", "h_top_margin", "h_bottom_margin", "h_margin", requireAll = false)
    fun bindMargins(
        view: View,
        topMargin: Int,
        topMargin2: Int,
        bottomMargin: Int,
        margin: Int
    ) {
        val layoutParams = view.layoutParams
        val widthScale = getWidthScale()
        val heightScale = getHeightScale()
        fun margin(widthMargin: Int, heightMargin: Int): Int {
            return if (widthMargin > 0) {
                (widthMargin * widthScale).toInt()
            } else heightMargin
        }

        fun margin2(heightMargin: Int, finalMargin: Int): Int {
            return if (heightMargin > 0) {
                (heightMargin * heightScale).toInt()
            } else finalMargin
        }
        // Views whose layout params carry no margins are left unchanged.
        if (layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        // h_margin overrides all the others: with a height scale of 2.0 and h_margin 8, all four
        // margins become 16.
        if (margin > 0) {
            margin2(margin, margin).let {
                layoutParams.setMargins(it, it, it, it)
            }
            return
        }
        layoutParams.leftMargin = layoutParams.leftMargin
        layoutParams.rightMargin = layoutParams.rightMargin
        // The top margin prefers w_top_margin scaled by width, then h_top_margin scaled by height,
        // then the current top margin.
        layoutParams.topMargin = margin(topMargin, margin2(topMargin2, layoutParams.topMargin))
        layoutParams.bottomMargin = margin2(bottomMargin, layoutParams.bottomMargin)

        view.layoutParams = layoutParams
    }

    @JvmStatic
    fun getHeightScale(): Float {
        // Needs a top activity, because the !! throws when there is none.
        val statusBarHeight: Int =
            ImmersionBar.getStatusBarHeight(ActivityStack.getInstance().topActivity!!)
        // For a 2340 px screen with a 90 px status bar: 2250 / 800 = 2.8125, which rounds to 2.81.
        val screenHeight: Float = (ScreenUtils.getScreenHeight(AppConfig.context) - statusBarHeight) * 1.0f / 800
        return String.format(Locale.US, "%.2f", screenHeight).toFloat()
    }

    @JvmStatic
    fun getWidthScale(): Float {
        val it: Float = ((ScreenUtils.getScreenWidth(AppConfig.context)) * 1.0f / 360)
        return String.format(Locale.US, "%.2f", it).toFloat()
    }
}
