/*
 * Shows a full-width dimmed popup saying a withdrawal can't go ahead, with the title and message
 * chosen by type. Both buttons dismiss the popup and then report 0 through callback, so callers
 * can't tell which one was tapped. initPopupContent makes the content 100 pixels taller than the
 * screen.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val type: Int,
    private val callback: (button: Int) -> Unit
) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_tip

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.context)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            // The !! throws NullPointerException if the dialog has no window.
            val lp = dialog?.window!!.attributes
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
        if (binding != null) {
            // type 0 picks the first title and message; any other value picks the second pair.
            binding.titleText.text = if (type == 0) "账户红包余额不足" else "可提现次数不足"
            binding.messageText.text =
                if (type == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            binding.buttonOne.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            binding.buttonTwo.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.context) + 100
        popupContentView.layoutParams = layoutParams
    }
}
