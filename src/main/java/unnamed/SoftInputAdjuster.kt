/*
 * Keeps a window's content above the soft keyboard by padding its content rather than resizing the
 * window. applyKeyboardPadding clears adjustResize, records the current keyboard height and
 * installs a global-layout listener. On each layout pass, updatePadding measures again. When the
 * height has changed, it sets the first content child's bottom padding to its original value plus
 * the decor view's hidden height.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.util.KeyboardUtils
import kotlin.jvm.JvmStatic

object SoftInputAdjuster {
    /**
     * 获取软键盘高度
     */
    private fun getKeyboardHeight(window: Window): Int {
        val contentView = window.findViewById<View>(Window.ID_ANDROID_CONTENT) ?: return 0
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        // This is the height hidden below the visible frame, not the screen height.
        val screenHeight: Int = Math.abs(contentView.bottom - r.bottom)

        // 超过状态栏与导航栏高度之和才视为软键盘高度
        val heightBeyond =
            screenHeight > ImmersiveHelper.getStatusBarHeight(AppConfig.context)
                .toInt() + ImmersiveHelper.getNavigationBarHeight()

        // With a 60 px status bar and a 120 px navigation bar, 150 hidden gives 0 and 900 gives
        // 900.
        return if (heightBeyond) screenHeight else 0

    }

    /**
     * 设置 contentView的 paddingBottom
     */
    @JvmStatic
    fun applyKeyboardPadding(window: Window) {
        // Clears only the adjustResize bit and keeps the other soft-input flags.
        window.setSoftInputMode(window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.inv())
        // The cast throws if the content view is not a FrameLayout.
        val contentView = window.findViewById<View>(Window.ID_ANDROID_CONTENT) as FrameLayout
        val contentViewChild = contentView.getChildAt(0)
        val paddingBottom = contentViewChild.paddingBottom
        // This one-element array keeps the last measured height across listener calls.
        val contentViewInvisibleHeightPre5497 = intArrayOf(getKeyboardHeight(window))
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            updatePadding(window, contentViewInvisibleHeightPre5497, contentViewChild, paddingBottom)
        }
    }

    private fun updatePadding(
        window: Window, contentViewInvisibleHeightPre5497: IntArray,
        contentViewChild: View, paddingBottom: Int
    ) {
        val usableHeightNow: Int = getKeyboardHeight(window)
        // Padding is always the original value plus the hidden height, so repeated layouts don't
        // accumulate padding.
        if (contentViewInvisibleHeightPre5497[0] != usableHeightNow) {
            //设置内容View的底部内边距
            contentViewChild.setPadding(
                contentViewChild.paddingLeft,
                contentViewChild.paddingTop,
                contentViewChild.paddingRight,
                paddingBottom + KeyboardUtils.getDecorViewInvisibleHeight(window)
            )
            contentViewInvisibleHeightPre5497[0] = usableHeightNow
        }
    }
}
