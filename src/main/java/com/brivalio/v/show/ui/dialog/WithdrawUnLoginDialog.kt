/*
 * Shows a full-screen popup that asks for login before a withdrawal, or reports a failed payout
 * when type is 1. onCreate reports a show event, dims the window and binds the layout. It then
 * wires the consent checkbox, the two agreement links, the bottom ad slot and the close and
 * confirm buttons. Confirm goes ahead only while the checkbox is ticked: it reports a click,
 * invokes callback with 1 and dismisses. Close reports and dismisses without invoking callback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogWithdrawUnLoginBinding
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.BannerFeedBean
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import unnamed.ScreenUtils
import unnamed.SoundEffect
import unnamed.StatisticsManager

/**
 * type picks the texts and event names. 1 gives the payout-failure title, a visible tip and
 * "wechatpayfail_" events. Any other value gives the login title, a hidden tip and "loginpopup_"
 * events.
 */
@SuppressLint("ViewConstructor")
class WithdrawUnLoginDialog(
    private val activity: Activity,
    private val type: Int,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    /**
     * Stays null until onCreate binds contentView; setupProtocolText reads it, so it must run
     * after binding.
     */
    var binding: DialogWithdrawUnLoginBinding? = null
    /**
     * Kept in step with the checkbox by the listener set in onCreate.
     */
    private var agreeChecked: Boolean = false // 协议勾选状态


    /**
     * Caps the popup width at the current screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.instance)


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Reported on every creation; the event name depends on type.
        StatisticsManager.getInstance().report(AppConfig.instance, if (type == 1) "wechatpayfail_popup_show" else "loginpopup_show" )

        // The window changes apply only when a dialog exists. They set dimAmount to 0.8 and add
        // FLAG_DIM_BEHIND so the backdrop is darkened.
        val dialog = dialog
        if (dialog != null) {
            val wlp = dialog.window?.attributes
            wlp!!
            wlp.dimAmount = 0.8f
            dialog.window?.attributes = wlp
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(contentView)
        binding?.let {
            it.titleText.text = if (type == 1) "微信打款失败" else "登录可提现红包"
            it.tipText.visibility = if (type == 1) View.VISIBLE else View.GONE
            // The listener is attached before the initial state is set, so a config default of
            // checked also reaches agreeChecked.
            it.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                // 勾选状态变化时更新
                agreeChecked = isChecked
            }
            // The box starts ticked only when the config value is exactly 1; any other value
            // leaves it unticked.
            it.agreeCheckBox.isChecked = AppConfigHolder.config.login_page_checkbox_ischeck == 1

            // 设置协议链接
            setupProtocolText()

            // 设置底部布局
            setupBottomLayout(it.bottomLayout)
            it.closeView.setOnClickListener(object : View.OnClickListener {
                @SoundEffect
                override fun onClick(view: View) {
                    StatisticsManager.getInstance().report(AppConfig.instance, if (type == 1) "wechatpayfail_popup_close" else "loginpopup_close")
                    dismiss()
                }
            })
            // With the box unticked, confirm shows a toast and returns, so no event is reported,
            // callback is not run and the popup stays open.
            it.confirmView.setOnClickListener(object : View.OnClickListener {
                @SoundEffect
                override fun onClick(view: View) {
                    // 检查协议勾选
                    if (!it.agreeCheckBox.isChecked) {
                        ToastHelper.show("请先勾选同意协议")
                        return
                    }
                    StatisticsManager.getInstance().report(AppConfig.instance, if (type == 1) "wechatpayfail_popup_click" else "loginpopup_click")
                    callback(1)
                    dismiss()
                }
            })
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("ClickUtil","onDismiss---")
    }

    /**
     * 设置协议文本
     */
    private fun setupProtocolText() {
        // The spans use fixed offsets: characters 7 to 13 for the user agreement and the last six
        // for the privacy policy. The resource text must keep that layout and be at least 13
        // characters long, because setSpan rejects indices outside the text.
        val fullText = this.context.getString(R.string.login_agree_protocol)
        val spannable = SpannableString(fullText)

        // 设置用户协议链接
        val userPrivacyStart = 7 // 用户协议开始位置
        val userPrivacyEnd = 13 // 用户协议结束位置
        addClickableSpan(spannable, PAGE_TYPE_USER_PROTOCOL, userPrivacyStart, userPrivacyEnd)

        // 设置隐私政策链接（末尾 6 个字符）
        val privacyStart = fullText.length - 6 // 隐私政策开始位置
        val privacyEnd = fullText.length // 隐私政策结束位置
        addClickableSpan(spannable, PAGE_TYPE_PRIVACY_POLICY, privacyStart, privacyEnd)

        binding?.protocolText?.apply {
            // LinkMovementMethod routes taps to the ClickableSpans. highlightColor 0 removes the
            // pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
            highlightColor = 0 // 避免点击时的背景色
        }
    }

    /**
     * 添加可点击的文本样式
     */
    private fun addClickableSpan(
        spannable: SpannableString,
        pageType: Int,
        start: Int,
        end: Int,
    ) {
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_872200)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_872200)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The click opens the page for pageType, and updateDrawState draws the text in the same
        // color with an underline.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(pageType)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.color_872200)
                ds.isUnderlineText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 打开网页
     */
    private fun openWebPage(pageType: Int) {
        val config = AppConfigHolder.config
        // A pageType of 1 picks the user agreement and any other value the privacy page. Each uses
        // its configured URL, or a built-in address when that value is empty.
        val url = when (pageType) {
            PAGE_TYPE_USER_PROTOCOL -> {
                if (TextUtils.isEmpty(config.protocol_url)) {
                    "https://agreement.example/xieyi/sdyonghu/index.html?id=748"
                } else {
                    config.protocol_url
                }
            }

            else -> {
                if (TextUtils.isEmpty(config.conceal_url)) {
                    "https://agreement.example/xieyi/yinsi/index.html?id=748"
                } else {
                    config.conceal_url
                }
            }
        }
        // Title follows pageType; Task is always "Login" and isShowClose is false.
        val bundle = Bundle().apply {
            putString("Url", url)
            putString("Title", if (pageType == PAGE_TYPE_USER_PROTOCOL) "用户协议" else "隐私政策")
            putString("Task", "Login")
            putBoolean("isShowClose", false)
        }
        val intent = Intent(context, WebViewActivity::class.java).putExtras(bundle)
        context.startActivity(intent)
    }


    /**
     * 设置底部布局
     */
    private fun setupBottomLayout(bottomLayout: FrameLayout?) {
        // VIP users get the slot hidden. Others get a small feed ad placed in bottomLayout,
        // labelled with the popup's name.
        if (AppConfig.isVip()) bottomLayout?.gone() else {

            var bannerFeed = BannerFeedBean(
                null,
                "登录弹窗底部", null
            )
            AdDisplayManager.showFeedAdSmall(
                this.activity, bottomLayout, bannerFeed
            )
        }
    }

    /**
     * Scales and fades the content in from the center over the popup's default duration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(
            popupContentView,
            getAnimationDuration(),
            PopupAnimation.ScaleAlphaFromCenter
        )
    }


    /**
     * Values passed as pageType from setupProtocolText to openWebPage.
     */
    companion object {
        // 协议类型常量
        private const val PAGE_TYPE_USER_PROTOCOL = 1 // 用户协议
        private const val PAGE_TYPE_PRIVACY_POLICY = 2 // 隐私政策
    }

    /**
     * onCreate binds this layout with DataBindingUtil, so the layout must be a data-binding
     * layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_un_login
    }

}
