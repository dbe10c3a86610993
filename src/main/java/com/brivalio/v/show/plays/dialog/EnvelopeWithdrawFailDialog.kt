/*
 * Shows a centred popup saying a withdrawal failed, with a small feed ad, a consent checkbox and
 * protocol text whose two linked ranges open agreement pages in WebViewActivity. withdrawWay 1
 * selects the wechatpayfail event names; any other value, including null, selects alipayfail.
 * These names are used for the show, close and confirm reports. With way 1, confirm requires the
 * ticked checkbox before it calls the login callback; other ways skip that check. The companion's
 * show tracks only the latest instance in a static field and first closes an earlier one that is
 * still showing.
 */
package com.brivalio.v.show.plays.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SizeUtils
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogEnvelopeWithdrawFailBinding
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.BannerFeedBean
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class EnvelopeWithdrawFailDialog private constructor(
    private val activity: Activity,
    private val withdrawWay: Int?,
    private val loginListener: () -> Unit
) : CenterPopupView(activity) {

    private var binding: DialogEnvelopeWithdrawFailBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_envelope_withdraw_fail

    /**
     * Height is forced to the full screen height instead of being measured from the content.
     */
    override fun getPopupHeight(): Int = ScreenUtils.getScreenHeight(activity)

    override fun beforeShow() {
        super.beforeShow()
        StatisticsManager.getInstance().report(
            activity,
            when (withdrawWay) {
                1 -> "wechatpayfail_popup_show"
                else -> "alipayfail_popup_show"
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            handler = ActionHandler()
            setWithdrawWay(this@EnvelopeWithdrawFailDialog.withdrawWay)
            // The checkbox starts ticked only when the config value is exactly 1; any other value
            // starts it unticked.
            checked = AppConfigHolder.config.getLogin_page_checkbox_ischeck() == 1

            activity.let {
                AdDisplayManager.showFeedAdSmall(
                    it,
                    adContainer,
                    BannerFeedBean().apply { moduleType = "红包群打款失败弹窗底部" }
                )
            }
        }

        setupProtocolText()
    }

    private fun setupProtocolText() {
        val protocolText = activity.getString(R.string.red_envelope_protocol_text)
        val spannableString = SpannableString(protocolText)

        // i equal to 1 opens the user agreement and any other value opens the privacy policy. An
        // empty configured URL falls back to the built-in address, and nothing is started once the
        // activity is destroyed.
        fun openPage(i: Int) {
            if (activity.isDestroyed) return
            val bean = AppConfigHolder.config
            val url = if (i == 1) {
                if (TextUtils.isEmpty(bean.protocol_url)) "https://protocol.example/xieyi/sdyonghu/index.html?id=748" else bean.protocol_url
            } else {
                if (TextUtils.isEmpty(bean.conceal_url)) "https://protocol.example/xieyi/yinsi/index.html?id=748" else bean.conceal_url
            }
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java).putExtras(
                    bundleOf(
                        "Url" to url,
                        "Title" to if (i == 1) "用户协议" else "隐私政策",
                        "Task" to "Login",
                        "isShowClose" to false
                    )
                )
            )
        }

        fun applyClickSpan(type: Int, start: Int, end: Int) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPage(type)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Replaces the default link style with a fixed colour and an underline.
                    ds.color = Color.parseColor("#872200")
                    ds.isUnderlineText = true
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val length = spannableString.length
        // The offsets are fixed character positions in the string resource, so its wording must
        // keep the links at those places. For a 20-character text the spans cover [7,13) and
        // [14,20), leaving character 13 unlinked. A text shorter than 14 characters makes setSpan
        // throw.
        applyClickSpan(1, 7, 13)
        applyClickSpan(2, 14, length)

        binding?.tvProtocol?.apply {
            // LinkMovementMethod delivers taps to the ClickableSpans; the transparent highlight
            // stops the tapped range from being tinted.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableString
            highlightColor = Color.TRANSPARENT
        }
    }

    inner class ActionHandler {
        fun onClose() {
            StatisticsManager.getInstance().report(
                activity,
                when (withdrawWay) {
                    1 -> "wechatpayfail_popup_close"
                    else -> "alipayfail_popup_close"
                }
            )
            dismiss()
        }

        fun onConfirm() {
            StatisticsManager.getInstance().report(
                activity,
                when (withdrawWay) {
                    1 -> "wechatpayfail_popup_click"
                    else -> "alipayfail_popup_click"
                }
            )
            // If binding is null the comparison is false and confirmation goes ahead. With the box
            // unticked, the dialog stays open after the toast.
            if (withdrawWay == 1 && binding?.checked == false) {
                ToastHelper.show("请先勾选下方的同意协议！")
                return
            }
            loginListener.invoke()
            dismiss()
        }
    }

    companion object {
        private var currentPopup: BasePopupView? = null

        @JvmStatic
        fun show(
            activity: Activity?,
            withdrawWay: Int?,
            loginListener: () -> Unit
        ) {
            if (activity == null || activity.isDestroyed) return
            currentPopup?.takeIf { it.isShow() }?.dismiss()

            val builder = PopupHelper.createBuilder(activity).apply {
                // Width leaves 68dp of total margin across the screen; height may reach the full
                // screen.
                maxWidth(ScreenUtils.getScreenWidth(activity) - SizeUtils.dp2px(68f))
                maxHeight(ScreenUtils.getScreenHeight(activity))
            }

            val dialog = EnvelopeWithdrawFailDialog(activity, withdrawWay) { loginListener.invoke() }
            builder.asCustom(dialog)
            dialog.show()
            currentPopup = dialog
        }
    }
}
