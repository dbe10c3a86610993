/*
 * Shows a full-width dimmed popup for a successful withdrawal. During onCreate it fills in the
 * amount, a pay type icon, a task hint and a button label from its private fields. The two buttons
 * dismiss the popup and then report 0 or 1 through callback. initPopupContent makes the content
 * taller than the screen.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog protected constructor(context: Context) :
    CenterPopupView(context) {
    private var amount = 0f
    private var payType = 0
    private var taskHint: String? = null
    /**
     * Must be assigned before either button is tapped, otherwise invoking it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ((button: Int) -> Unit)
    private var buttonText: String? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_success_new

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.context)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            val lp = dialog?.window!!.attributes
            // Sets the dim behind the window to 0.7; FLAG_DIM_BEHIND makes that amount take
            // effect.
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
        if (binding != null) {
            Log.e("chenyu", "moneyTv:${binding.amountView}")
            // For example, an amount of 1.5f shows as +1.5.
            binding.amountView.text = "+$amount"
            binding.payTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx, 0, 0, 0
            )

            // The <br> tag is parsed as HTML, so the hint goes on its own line; a null taskHint
            // shows as the text null.
            binding.taskHintView.text = Html.fromHtml("收到一个新的提现任务<br>$taskHint")
            binding.primaryButtonText.text = buttonText
            binding.primaryButton.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            binding.secondaryButton.setOnClickListener {
                dismiss()
                callback.invoke(1)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Screen height plus 100 pixels, so the content is taller than the screen.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.context) + 100
        popupContentView.layoutParams = layoutParams
    }
}
