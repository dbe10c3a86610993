/*
 * Shows a full-screen payout popup: the amount counts up from zero in a NumberFlipView, the card
 * is tinted by payment channel, and constructor arguments switch optional parts on or off
 * (remaining-count line, close button, bottom feed ad, customer-service link). onCreate first
 * styles the views through setType, then wires the two buttons. The host learns the outcome
 * through callback: 0 for the close button, 1 for the main button, 2 for any other dismissal.
 * callbackEnabled is the shared state that keeps onDismiss from sending 2 after a button has
 * already reported.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.airbnb.lottie.LottieAnimationView
import com.common.withdraw.R
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.NumberFlipView
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.EventTracker
import unnamed.SoundEffect

/**
 * 打款 弹窗
 * type 打款类型 0支付宝，1微信
 * desc 描述
 * amount 打款金额
 * hideCloseBtn 隐藏关闭按钮 true 隐藏 false(默认) 显示
 * moduleType 广告id 对应类型
 * isShowAd  是否显示广告
 * callback 点击按钮回调 0 关闭 1立即打开 2 其他方式关闭弹窗
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    context: Context,
    private val amount: String,
    private val type: Int = 0,
    private val desc: String = "",
    private val moduleType: String,
    private val isShowAd: Boolean,
    private val btnType: Int? = 1,
    private val btnText: String? = "",
    private val hideCloseBtn: Boolean? = false,
    private val isShowTimes: Boolean? = false,
    private val leftTimes: Int? = 0,
    private val waiter_url: String = "",
    private var callback: (Int) -> Unit
) : BaseFullPopupView(context) {
    /**
     * Default headline; onCreate replaces it with the under-review text when btnType is -1.
     */
    private var successText = "你已获得打款"
    /**
     * Stays true until a button handler reports its own code, so onDismiss sends 2 only for
     * dismissals that came from neither button.
     */
    private var callbackEnabled = true

    /**
     * Only type 1 gets the green scheme and its icon; every other value, including 0 and
     * unexpected ones, falls to the blue scheme. It runs from onCreate, after the layout exists,
     * because it looks the views up by id.
     */
    private fun setType(type: Int) {
        if (type == 1) {
            //指定部分View背景色
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).getShapeDrawableBuilder().apply {
                solidColor = "#38C622".toColorInt()
                strokeColor = "#128400".toColorInt()
            }.intoBackground()
            findViewById<ShapeTextView>(R.id.openIv).getShapeDrawableBuilder().apply {
                solidColor = "#38C622".toColorInt()
            }.intoBackground()
            findViewById<TextView>(R.id.layTitleTv).setTextColor(("#38C622").toColorInt())
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_wx_big)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff17aa33_radius_6)
        } else {
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).getShapeDrawableBuilder().apply {
                solidColor = "#1576FB".toColorInt()
                strokeColor = "#0055A5".toColorInt()
            }.intoBackground()
            findViewById<ShapeTextView>(R.id.openIv).getShapeDrawableBuilder().apply {
                solidColor = "#1576FB".toColorInt()
            }.intoBackground()
            findViewById<TextView>(R.id.layTitleTv).setTextColor("#1A8EFB".toColorInt())
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_zhifubao)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff55adff_radius_6)
        }
    }


    private fun loadBottomAd(contentView: View) {
        // Without the container the method does nothing.
        val feedAdContainer = contentView.findViewById<FrameLayout>(R.id.adContainerFly) ?: return

        if (AppConfig.instance.isAdDisabled()) {
            // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
            // when ads are off.
            feedAdContainer.visibility = View.INVISIBLE
            return
        }

        // The presenter needs an Activity; with any other Context no ad is requested and the
        // container stays empty.
        if (context is Activity) {
            val feedAdPresenter =
                FeedAdPresenter.getInstance(context as Activity)
            feedAdPresenter.setParams(true, moduleType, "")
            feedAdPresenter.show(context as Activity, feedAdContainer)
        }
    }

    /**
     * Replaces the callback and returns this for chaining; the click handlers and onDismiss read
     * the field when they fire, so the callback set last before that point receives the codes.
     */
    fun setCallback(action: (Int) -> Unit): MakePaymentDialog {
        this.callback = action
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_make_payment

    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()
        setType(type)
        val titleView = findViewById<ImageView>(R.id.titleView)
        val openIv = findViewById<TextView>(R.id.openIv)
        val gadeAnim = findViewById<LottieAnimationView>(R.id.guide_anim)
        val descTv = findViewById<TextView>(R.id.descTv)
        val left_time_tv = findViewById<TextView>(R.id.left_time_tv)
        val closeIv = findViewById<View>(R.id.closeIv)
        val layTitleTv = findViewById<TextView>(R.id.layTitleTv)
        layTitleTv.text = successText
        Log.e("wenbo", "btnType:" + btnType)
        // A null btnType counts as the normal case; only -1 switches to the under-review layout in
        // the else branch, which hides the guide animation, puts btnText on the button and uses
        // the larger title image.
        if (btnType == null || btnType != -1) {
            titleView.setImageResource(R.mipmap.icon_make_payment_title)
        } else {
            gadeAnim.visibility = View.GONE
            openIv.text = btnText
            layTitleTv.text = "打款审核中"
            titleView.setImageResource(R.mipmap.icon_make_payment_title_big)
        }

        //是否显示次数
        if (isShowTimes == true) {
            left_time_tv.visibility = View.VISIBLE
            "<font color=\"#ffffff\">今天还剩</font><font color=\"#FFB100\">${leftTimes}</font><font color=\"#ffffff\">次打款机会</font>".also {
                left_time_tv.text = Html.fromHtml(it)
            }
        } else {
            left_time_tv.visibility = View.GONE
        }
        // Only an explicit true hides the close button; null and false both show it.
        closeIv.visibility = if (hideCloseBtn == true) View.GONE else View.VISIBLE
        val layAmountTv = findViewById<NumberFlipView>(R.id.layAmountTv)
        // Text that does not parse as a number animates to 0.
        val amountNumber = (amount.toFloatOrNull() ?: 0f)
        //计算数字滚动的步长（从0.05起），使滚动步数少于30
        var animDuration = 0.05f
        var count = amountNumber / animDuration
        // Each pass adds a whole 1 to the step until fewer than 30 steps remain. For 10, 10 / 0.05
        // gives 200 steps, so the step becomes 1.05 and the count about 9.5. For 100 the step
        // climbs through 1.05, 2.05 and 3.05 (about 32.8 steps) to 4.05, about 24.7 steps. Amounts
        // under 1.5 keep the step of 0.05.
        while (count >= 30) {
            animDuration++
            count = amountNumber / animDuration
        }
        // Two decimals for amounts under 100 or with a fractional part, none for whole amounts of
        // 100 and more: 50 shows as 50.00, 150.5 as 150.50 and 150 as 150.
        val format =
            if (amountNumber < 100f || amountNumber - amountNumber.toInt() != 0f) "%.2f" else "%.0f"
        // Both branches pass the same arguments, so a dot in amount does not change the call.
        if (amount.split(".").size >= 2) {
            layAmountTv.setText(0f, amountNumber, 1000, (animDuration) ,format)
        } else {
            layAmountTv.setText(0f, amountNumber, 1000, (animDuration),format)
        }
        closeIv.setOnClickListener(object : View.OnClickListener {
            @SoundEffect
            override fun onClick(view: View) {
                // The flag is cleared before dismiss, so onDismiss does not add code 2 after code
                // 0.
                callbackEnabled = false
                callback.invoke(0)
                dismiss()
            }
        })
        openIv.setOnClickListener(object : View.OnClickListener {
            @SoundEffect
            override fun onClick(view: View) {
                // ClickGuard.isClickAllowed() gates repeat taps, so a rapid double tap cannot invoke
                // callback(1) or open the page twice.
                if (ClickGuard.isClickAllowed()) {
                    // Same order as the close button: the flag drops first, then code 1 is sent,
                    // then the popup is dismissed.
                    callbackEnabled = false
                    callback.invoke(1)
                    dismiss()
                    // In under-review mode the button also opens WebViewActivity with waiter_url
                    // under the Url key, Login under Task and 联系客服 under Title, and records the
                    // withdraw_waiter_click event.
                    if (btnType == -1) {
                        val c = WebViewActivity::class.java
                        val intent = Intent(context, c)
                        val bundle = Bundle()
                        bundle.putString("Url", waiter_url)
                        bundle.putString("Task", "Login")
                        bundle.putString("Title", "联系客服")
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                        EventTracker.trackEvent("withdraw_waiter_click")
                    }
                }
            }
        })
        if (TextUtils.isEmpty(desc)) {
            findViewById<TextView>(R.id.descTv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.descTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.descTv).text = desc
        }
        // This later assignment sets the final state: descTv is visible only when btnType is -1,
        // whatever desc holds, while the block above still sets its text.
        descTv.visibility = if (btnType == -1) View.VISIBLE else View.GONE

        //渲染广告
        if (isShowAd && AppConfigHolder.config.isDialog_bottom_ad_switch()) {
            // The ad loads only when the caller asks for it and the app-wide dialog bottom-ad
            // switch is on; loadBottomAd then also checks the global ad-disable flag.
            loadBottomAd(rootView)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports 2 for every dismissal that did not pass through a button handler.
        if (callbackEnabled) {
            callback.invoke(2)
        }

    }

    override fun getPopupHeight(): Int = 0

    override fun getPopupWidth(): Int = 0

    companion object {
        /** Shows the dialog with the app's popup settings (for the callers of the show.ui.dialog copy, which stays out). */
        @JvmStatic
        fun show(activity: Activity, amount: String, type: Int = 0, desc: String = "", moduleType: String,
                 isShowAd: Boolean, btnType: Int? = 1, btnText: String? = "", hideCloseBtn: Boolean? = false,
                 callback: (Int) -> Unit) {
            // A destroyed Activity gets no popup, and the callback is never called.
            if (activity.isDestroyed) return
            // This path leaves isShowTimes, leftTimes and waiter_url at their defaults, so the
            // remaining-count line stays hidden.
            unnamed.PopupHelper.createBuilder(activity).asCustom(MakePaymentDialog(activity, amount, type, desc,
                moduleType, isShowAd, btnType, btnText, hideCloseBtn, callback = callback)).show()
        }
    }
}
