/*
 * Converts dp to whole pixels with the system screen density, rounded half up.
 */
package unnamed

import android.content.res.Resources

//dp转px
fun dpToPx(dp: Int): Int {
    val density: Float = Resources.getSystem().getDisplayMetrics().density
    return (dp * density + 0.5f).toInt()
}
