/*
 * Reads screen size in pixels and converts dp to pixels, all from the context's display metrics.
 */
package com.common.withdraw.util

import android.content.Context

object DisplayUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5,
     * which becomes 28.
     */
    fun dp2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
