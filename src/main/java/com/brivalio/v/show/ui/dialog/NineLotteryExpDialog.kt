/*
 * Shows a full-screen popup with the exp text and a confirm button. It scales and fades in from
 * the center and darkens the window behind it. Confirm dismisses the popup and then runs the
 * callback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogNineLotteryExpBinding
import androidx.databinding.DataBindingUtil

/**
 * 九宫抽奖 Exp 弹窗
 */
@SuppressLint("ViewConstructor")
class NineLotteryExpDialog(
    activity: Activity,
    private val exp: String,
    private val callback: () -> Unit
) : FullScreenPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_nine_lottery_exp

    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        dialog?.apply {
            // Sets the dim level to 0.8 and writes the attributes back so the change applies.
            // FLAG_DIM_BEHIND makes the dim visible. All of this is skipped when dialog is null.
            window?.attributes!!.dimAmount = 0.8f
            window?.setAttributes(window?.attributes)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        DataBindingUtil.bind<DialogNineLotteryExpBinding>(contentView)?.apply {
            expText.text = exp
            confirmButton.setOnClickListener {
                // Dismiss comes first, so the callback runs while this popup is closing.
                dismiss()
                callback()
            }
        }
    }
}
