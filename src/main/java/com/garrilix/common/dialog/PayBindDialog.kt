/*
 * Shows a centered XPopup dialog saying a payout failed because no payment account is bound.
 * onCreate binds the dialog_bind_pay layout through data binding and fills the icon, title and tip
 * from payType. A payType of 2 picks one provider's icon and wording, and any other value picks
 * the other's. Both buttons run their listener if one is set, then dismiss.
 */
package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.common.R
import com.garrilix.common.databinding.DialogBindPayBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PayBindDialog protected constructor() : CenterPopupView(null) {

    /**
     * Read only in onCreate, so it must hold its final value before the popup is created; the
     * default 0 takes the non-2 branch.
     */
    private var payType: Int = 0

    fun setChecked(checked: Boolean) {
    }

    private lateinit var onConfirmListener: (Int) -> Unit
    /**
     * Optional; while it is null, cancel only dismisses the dialog.
     */
    private var onCancelListener: (() -> Unit)? = null

    /**
     * onConfirmListener is lateinit; it is invoked only once assigned, and the dialog is dismissed
     * either way.
     */
    private fun onConfirmClick(view: View) {
        if (::onConfirmListener.isInitialized) onConfirmListener.invoke(payType)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        onCancelListener?.invoke()
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_bind_pay

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // bind can return null, in which case the apply block is skipped and the views keep their
        // layout defaults.
        val binding = DataBindingUtil.bind<DialogBindPayBinding>(contentView)
        binding?.apply {
            ivIcon.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
            tvTitle.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            tvTip.text = "你的账号当前还未绑定" +
                    (if (payType == 2) "支付宝" else "微信") +
                    " \n绑定成功后方可提现～"
            btnCancel.setOnClickListener { onCancelClick(it) }
            btnConfirm.setOnClickListener { onConfirmClick(it) }
        }
    }
}
