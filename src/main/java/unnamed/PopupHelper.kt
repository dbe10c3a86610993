/*
 * Shows XPopup dialogs with one shared setup: no dragging, no dismissal by back press or outside
 * touch, and no move above the keyboard. showMessage keeps at most one tracked loading popup on
 * screen and replaces any that is showing. dismiss closes that tracked popup. createBuilder
 * returns a preset builder for other popups, and those popups are not tracked.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

object PopupHelper {
    private var currentPopup: BasePopupView? = null

    @JvmStatic
    fun showMessage(context: Context, msg: String) {
        // The safe call makes a null popup count as not shown.
        if (currentPopup?.isShow() == true) {
            currentPopup?.dismiss()
        }
        XPopup.Builder(context).run {
            this.moveUpToKeyboard(
                false
            )
            this.dismissOnBackPressed(false)
            this.isLightStatusBar(true)
            this.hasStatusBarShadow(false)
            this.enableDrag(false)
            this.hasShadowBg(false)
            this.dismissOnTouchOutside(false)
            asLoading(msg).also {
                it.show()
                // The reference is kept after dismissal, so dismiss() always targets the popup
                // from the latest showMessage call.
                currentPopup = it
            }
        }
    }

    @JvmStatic
    fun dismiss() {
        currentPopup?.dismiss()
    }

    @JvmStatic
    fun createBuilder(context: Context): XPopup.Builder {
        // Unlike showMessage, this builder sets a scale-and-fade animation and a shadow colour
        // instead of turning the shadow off.
        val builder =
            XPopup.Builder(context)
        builder
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .also {
                it.moveUpToKeyboard(
                    false
                )
                it.dismissOnBackPressed(false)
                it.isLightStatusBar(true)
                it.hasStatusBarShadow(false)
                it.enableDrag(false)
                it.shadowBgColor(Color.parseColor("#dd000000"))
                it.dismissOnTouchOutside(false)
            }
        return builder
    }


}
