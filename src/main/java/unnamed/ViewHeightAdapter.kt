/*
 * Sets a view's height by reassigning its layout params, which requests a relayout; layoutParams
 * must already be set.
 */
package unnamed

import android.view.View
import kotlin.jvm.JvmStatic

object ViewHeightAdapter {
    /**
     * 设置view的高度
     */
    @JvmStatic
    fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }
}
