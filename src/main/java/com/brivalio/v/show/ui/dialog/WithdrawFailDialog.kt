/*
 * Shows a full-screen failure popup that scales in from the center, dims what lies behind it, logs
 * a show event, and fills its layout with the amount, the difference, the user name and a title
 * chosen by type. Closing only dismisses the popup. Confirming logs a click event, runs the
 * caller's callback and then dismisses.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogWithdrawFailBinding
import unnamed.AppConfigHolder
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class WithdrawFailDialog(
    activity: Activity,
    private val type: Int,
    private val money: String,
    private val diff: String,
    private val callback: () -> Unit
) : FullScreenPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_fail
    }

    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(
            popupContentView,
            animationDuration,
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        
        // The dim settings need the popup's own dialog window; when there is none this step is
        // skipped.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.8f
            dialog?.window?.attributes = attributes
            
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        
        StatisticsManager.getInstance().report(
            AppConfig.context,
            "jiasu_popup_show"
        )
        
        var binding = DataBindingUtil.bind<DialogWithdrawFailBinding>(contentView)
        // If binding the content view gives null, no text is filled and neither button gets a
        // listener.
        if (binding != null) {
            // Type 0 gives the insufficient-balance title, and any other value gives the
            // insufficient-level title.
            binding.tvTitle.text = if (type == 0) "余额不足" else "等级不足"
            binding.tvMoney.text = money
            binding.tvDiff.text = diff
            // Missing user data leaves the name empty.
            binding.tvUserName.text = AppConfigHolder.config.userData?.uname
            binding.btnClose.setOnClickListener {
                dismiss()
            }
            binding.btnConfirm.setOnClickListener {
                StatisticsManager.getInstance().report(
                    AppConfig.context,
                    "jiasu_popup_click"
                )
                // The callback runs before dismiss, so the caller acts while the popup is still
                // attached.
                callback.invoke()
                dismiss()
            }
        }
    }
}
