package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

object PopupHelper {
    /**
     * Holds the last loading popup so a new one can replace it and dismiss can close it.
     */
    private var currentPopup: BasePopupView? = null

    @JvmStatic
    fun showMessage(context: Context, msg: String) {
        // An earlier loading popup is closed first, so only one stays on screen.
        if (currentPopup?.ᔥ() == true) {
            currentPopup?.ಆ()
        }
        XPopup.Builder(context).run {
            this.ᓍ(
                false
            )
            this.ᡉ(false)
            this.ᑀ(true)
            this.ᒒ(false)
            this.ಆ(false)
            this.ğ(false)
            // Touching outside does not close it; it stays until dismiss is called.
            this.dismissOnTouchOutside(false)
            asLoading(msg).also {
                it.ሄ()
                currentPopup = it
            }
        }
    }

    @JvmStatic
    fun dismiss() {
        currentPopup?.ಆ()
    }

    @JvmStatic
    fun createBuilder(context: Context): XPopup.Builder {
        val builder =
            XPopup.Builder(context)
        // Gives callers a builder preset with scale-alpha animation, a fixed dim color and
        // touch-outside dismissal off.
        builder
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .also {
                it.ᓍ(
                    false
                )
                it.ᡉ(false)
                it.ᑀ(true)
                it.ᒒ(false)
                it.ಆ(false)
                it.ኼ(Color.parseColor("#dd000000"))
                it.dismissOnTouchOutside(false)
            }
        return builder
    }


}
