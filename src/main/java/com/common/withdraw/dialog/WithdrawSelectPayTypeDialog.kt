/*
 * Shows a centered popup where the user picks one of two pay types and reports the choice through
 * callback. onCreate binds the layout, marks type 2 as selected and wires the listeners. Each type
 * button updates payType and swaps the selected states and indicators. Confirm reports 1 or 2, and
 * close reports 0. Every button dismisses the popup before it invokes callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    money: Double = 0.0,
    private val callback: (payType: Int) -> Unit
) :
    CenterPopupView(activity) {

    /**
     * Starts at 2, matching the initial selection drawn in onCreate, so confirming without a tap reports
     * 2.
     */
    var payType = 2

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_select_pay_type_common

    // Intentionally does nothing.
    fun setChecked(checked: Boolean) {}

    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeCommonBinding>(contentView)
        // When the binding is null, none of the buttons get listeners.
        if (binding != null) {
            binding.closeButton.setOnClickListener {
                dismiss()
                // 0 is the close result, kept apart from the pay types 1 and 2.
                callback.invoke(0)
            }
            // Together the three calls leave button 2 selected and button 1 not selected.
            // Indicator 1 keeps whatever visibility the layout gives it.
            binding.payType1Button.setSelected(true)
            binding.payType2Button.setSelected(true)
            binding.payType1Button.setSelected(false)
            binding.payType2Indicator.visibility = View.VISIBLE
            binding.payType1Button.setOnClickListener {
                payType = 1
                binding.payType1Button.setSelected(true)
                binding.payType2Button.setSelected(false)
                binding.payType1Indicator.visibility =
                    View.VISIBLE
                binding.payType2Indicator.visibility =
                    View.GONE
            }
            binding.payType2Button.setOnClickListener {
                payType = 2
                binding.payType2Button.setSelected(true)
                binding.payType1Button.setSelected(false)
                binding.payType2Indicator.visibility =
                    View.VISIBLE
                binding.payType1Indicator.visibility =
                    View.GONE
            }
            binding.confirmButton.setOnClickListener {

                // Only 2 maps to 2; any other payType value, including 1, reports 1.
                if (payType == 2) {
                    dismiss()
                    callback.invoke(2)
                } else {
                    dismiss()
                    callback.invoke(1)
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("chenyu", "onDismiss---")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("chenyu", "onDestroy---")
    }
}
