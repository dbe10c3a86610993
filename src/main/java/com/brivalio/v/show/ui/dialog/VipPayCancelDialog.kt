/*
 * Shows a full-width centred popup after a payment is cancelled; type 0 shows fixed site-wide
 * text, and any other type shows videoName with text about later episodes. Confirm hands type to
 * the callback and closes the popup, while the close icon only closes it.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.databinding.DataBindingUtil

import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogVipPayCancelBinding

import unnamed.ScreenUtils

/**
 * <p>取消支付弹框</p>
 */
@SuppressLint("ViewConstructor")
class VipPayCancelDialog(
    // 当前页面的对象
    activity: Context,
    // 当前弹框类型
    private val type: Int,
    private val videoName: String,
    // 按钮点击事件回调
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_pay_cancel

    /**
     * Max width and popup width both return the screen width, so the popup spans it.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // If binding the content view yields null, no text or click handler is set.
        DataBindingUtil.bind<DialogVipPayCancelBinding>(this.contentView)?.apply {
            val titleText = if (type == 0) "全站剧集任意看" else videoName
            val contentText = if (type == 0) "支付后，全站追剧无广告，一口气看到爽" else "后续剧集更精彩，支付后免看广告直接追剧"
            tvTitle.text = titleText
            tvContent.text = contentText
            // 取消点击事件
            ivClose.setOnClickListener { v ->
                onDismissClick(v)
            }
            // 确认点击事件
            tvConfirm.setOnClickListener { v ->
                onConfirmClick(v)
            }
        }
    }

    /**
     * 确认点击事件
     */
    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, receiving the same type that chose the texts.
        callback.invoke(type)
        // 关闭弹框
        dismiss()
    }

    /**
     * 取消点击事件
     */
    private fun onDismissClick(view: View) {
        // 关闭弹框
        dismiss()
    }
}
