/*
 * Shows a centered popup saying that a payout failed because the Alipay account (payType 2) or the
 * WeChat account (any other value) is not bound. Confirm passes payType to callback and dismisses;
 * cancel runs the optional closeListener and then dismisses.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils

/**
 * 支付宝/微信 绑定弹窗
 * payType 2:支付宝 其他:微信
 * callback 绑定回调
 * closeListener 关闭回调
 */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val closeListener: (() -> Unit)? = null
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_bind_pay

    override fun getMaxWidth(): Int {
        // Lets the popup be as wide as the whole screen.
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // If bind returns null, run is skipped, which leaves the layout's default texts and no
        // click handlers.
        val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
        binding?.run {
            // payType 2 picks the Alipay icon and wording and every other value picks WeChat, so
            // the icon, title and description always name the same channel.
            payIconIv.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
            titleTv.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            descTv.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
            cancelBtn.setOnClickListener {
                closeListener?.invoke()
                dismiss()
            }
            confirmBtn.setOnClickListener {
                // Only the confirm path calls callback; cancel reports through closeListener,
                // which may be absent.
                callback.invoke(payType)
                dismiss()
            }
        }
    }
}
