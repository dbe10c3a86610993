/*
 * Shows a centred sign-in balance popup whose button label, background and behaviour depend on
 * btnType: type 1 runs an auto-jump countdown, type 2 asks for calendar permission, and type 3
 * closes and hands 3 to the click listener. The companion show() keeps one static popup and
 * dismisses a visible earlier one before building the next. EventBus is registered in onCreate or
 * onShow and unregistered in onDismiss, so the two event handlers act only in that window. The
 * countdown saves remainingMillis on each tick so it can resume when the rule web page closes, and
 * skipAutoJump decides whether finishing the timer also calls clickBtnListener with 1.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.garrilix.common.app.AppConfig
import com.garrilix.common.event.CalendarReminderEvent
import com.garrilix.common.event.CloseWebPageEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogUserSignInBalanceBinding

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfigHolder
import unnamed.CalendarReminderHelper
import unnamed.ClickGuard
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.StatisticsManager
import unnamed.dpToPx

/**
 * <p>签到余额弹框</p>
 */
@SuppressLint("ViewConstructor")
class UserSignInBalanceDialog(
    private val mActivity: Activity,
    private val mFragment: Fragment?,
    private val btnType: Int?,
    private val money: String?,
    private val watchVideo: Boolean?,
    private val ruleLink: String?,
    tipText: String?,
    private val clickBtnListener: (Int) -> Unit,
    private val closeListener: (Int) -> Unit
) : CenterPopupView(mActivity) {

    // 弹框视图
    private var binding: DialogUserSignInBalanceBinding? = null

    // 自动跳转剩余时间
    private var remainingMillis: Long = 0L

    // 自动跳转计数器
    private var countDownTimer: CountDownTimer? = null

    // 是否跳过自动跳转
    private var skipAutoJump = false

    /**
     * Only index 0 to 1, the ¥ sign, gets the 39dp size (AbsoluteSizeSpan with dip true); the
     * amount keeps the layout's text size.
     */
    @SuppressLint("SetTextI18n")
    private fun showMoney() {
        val amount = SpannableString("¥${money}")
        // 仅对 ¥ 符号做特殊处理
        amount.setSpan(
            AbsoluteSizeSpan(39, true),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.tvMoney?.text = amount
    }

    /**
     * Nulling the field matters: onContinueClick uses countDownTimer?.onFinish() ?: dismiss(), so
     * a cleared timer falls back to a plain dismiss.
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown(totalMillis: Long) {
        // A zero or negative duration shows no label and starts no timer; for example,
        // auto_jump_time 0 gives 0 ms here.
        if (totalMillis <= 0L) return
        // Integer division sets the first label, so 5000 ms shows "5s自动跳转".
        binding?.tvCountDownNum?.let { tv ->
            tv.text = "${totalMillis / 1000}s自动跳转"
            tv.visible()
        }
        // Any earlier timer is cancelled before the field is replaced, so two timers never drive
        // the same label.
        cancelCountDown()
        countDownTimer = object : CountDownTimer(totalMillis, 1000L) {
            override fun onFinish() {
                // isDismiss() is checked before touching views or listeners, so a late tick or finish
                // after the popup state changed does nothing.
                if (isDismiss()) return
                binding?.tvCountDownNum?.gone()
                dismiss()
                // Clearing the timer after dismiss means a later continue click or page-close
                // resume never reuses a finished timer.
                cancelCountDown()
                // Resetting to 0 stops onCloseWebPageEvent from restarting the countdown.
                remainingMillis = 0L
                // skipAutoJump is set by the continue and close clicks; when set, the timer only
                // closes the popup and fires no jump.
                if (!skipAutoJump) {
                    clickBtnListener.invoke(1)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (isDismiss()) return
                if (skipAutoJump) {
                    // When a click has set skipAutoJump, the next tick ends the timer through
                    // onFinish, which dismisses without jumping.
                    onFinish()
                    return
                }
                // The saved value lets the countdown resume from this point; onRuleClick cancels
                // the timer but leaves this field, e.g. 3200 ms resumes as a new 3200 ms
                // countdown.
                remainingMillis = millisUntilFinished
                binding?.tvCountDownNum?.text = "${millisUntilFinished / 1000}s自动跳转"
            }
        }
        countDownTimer?.start()
    }

    override fun onCreate() {
        super.onCreate()
        // Guarded because onShow registers too, and EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let { bd: DialogUserSignInBalanceBinding ->
            bd.setWatchVideo(watchVideo)
            bd.setBtnType(btnType)
            // 设置按钮文字
            bd.tvButton.text = when (btnType) {
                2 -> "提醒我"
                3 -> "明日再来"
                else -> "继续提现"
            }

            // 类型不为 1 时，处理样式
            if (btnType != 1) {
                // Any type other than 1, null included, hides the first close button, rule link
                // and countdown label, swaps the background to the 466:73 image and shows the
                // second close button.
                bd.ivCloseOne.gone()
                bd.ivBalanceBg.setBackgroundResource(R.mipmap.icon_my_tomorrow_sign_balance)
                val layoutParams = bd.ivBalanceBg.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "466:73"
                // Reassigning the params is what makes the view lay out again with the new ratio.
                bd.ivBalanceBg.layoutParams = layoutParams
                bd.tvGoRule.gone()
                bd.tvCountDownNum.gone()
                bd.ivCloseTwo.visible()
            }

            // 按钮缩放动画
            val scaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            bd.layoutButton.animation = scaleAnim

            // The binding receives a ButtonActions instance so the layout's click handlers can
            // call its methods.
            bd.setClick(ButtonActions())
        }
        // 写入金额
        showMoney()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseWebPageEvent(event: CloseWebPageEvent?) {
        // Only the page tag "DT-WebViewActivity" resumes the countdown, and only while the
        // activity is still alive and time remains.
        if (event == null) return
        if (mActivity.isDestroyed) return
        val finishPageFlag = event.getPageTag()
        if (TextUtils.equals(finishPageFlag, "DT-WebViewActivity")) {
            // 如果是自动跳转，关闭页面后恢复
            if (remainingMillis > 0L) {
                startCountDown(remainingMillis)
            }
        }
    }

    /**
     * 监听提醒日历的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarReminderEvent?) {
        // Any CalendarReminderEvent received while registered shows the result toast, reports 2 to
        // closeListener and closes the popup, whatever btnType is.
        event ?: return
        val result = event.isSuccess
        val toastMsg = if (result) "已成功添加至日历" else "添加失败！"
        ToastHelper.show(toastMsg)
        closeListener.invoke(2)
        dismiss()
    }

    override fun onShow() {
        super.onShow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 自动跳转时间
        if (btnType == 1) {
            // The config value is in seconds, so 5 becomes 5000 ms.
            remainingMillis = (AppConfigHolder.config.auto_jump_time) * 1000L
            startCountDown(remainingMillis)
        }
        // Type 2 reports no show event; type 1 reports continue_show and type 3 reports
        // tomorrow_show.
        if (btnType != 2) {
            val eventKey = when (btnType) {
                1 -> "continue_show"
                3 -> "tomorrow_show"
                else -> ""
            }
            StatisticsManager.getInstance().report(AppConfig.context, eventKey)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unregistering here stops events from reaching a closed popup; showing it again registers
        // it once more.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_user_sign_in_balance

    /**
     * 注入点击事件
     */
    inner class ButtonActions {
        /**
         * 规则点击事件
         */
        fun onRuleClick() {
            // The timer is cancelled but remainingMillis is kept, so closing the rule page resumes
            // the countdown through onCloseWebPageEvent.
            if (!TextUtils.isEmpty(ruleLink)) {
                cancelCountDown()
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "Url" to ruleLink,
                        "Title" to "签到提现规则",
                        "isShowClose" to true
                    )
                )
                mActivity.startActivity(intent)
            } else {
                ToastHelper.show("暂无链接")
            }
        }

        /**
         * 继续点击事件
         */
        fun onContinueClick() {
            // Clicks that ClickGuard rejects are dropped.
            if (!ClickGuard.isClickAllowed()) return
            if (btnType == 2) {
                // Type 2 leaves the popup open; it closes later in onSignCalendarRemindEvent when
                // a CalendarReminderEvent arrives.
                CalendarReminderHelper().requestCalendarPermission(
                    39321, mActivity, mFragment, true
                )
            } else if (btnType == 3) {
                dismiss()
                clickBtnListener.invoke(btnType!!)
            } else {
                StatisticsManager.getInstance().report(AppConfig.context, "continue_click")
                // onFinish is called by hand to end the countdown and close the dialog; skipping its
                // jump leaves the listener below as the only call.
                skipAutoJump = true
                // onFinish returns Unit, which is never null, so dismiss() here runs only when no
                // timer exists, for example after it was cancelled or already finished.
                countDownTimer?.onFinish() ?: dismiss()
                clickBtnListener.invoke(btnType!!)
            }
        }

        /**
         * 关闭点击事件
         */
        fun onCloseClick() {
            // 点击关闭，停止自动跳转
            if (btnType == 1) {
                // Closing a type 1 popup also zeroes remainingMillis, so returning from the rule
                // page cannot restart the jump.
                skipAutoJump = true
                remainingMillis = 0L
                cancelCountDown()
            }
            closeListener.invoke(btnType!!)
            dismiss()
        }
    }

    companion object {
        // 保存 BasePopupView 的静态实例，确保页面只创建一个 PopView
        private var currentPopup: BasePopupView? = null
        /**
         * Returns null when the activity is missing or destroyed; otherwise the new popup, which
         * also becomes currentPopup.
         */
        fun show(
            activity: Activity?,
            fragment: Fragment?,
            btnType: Int?,
            money: String?,
            watchVideo: Boolean?,
            ruleLink: String?,
            tipText: String?,
            clickBtnListener: (Int) -> Unit,
            closeListener: (Int) -> Unit
        ): BasePopupView? {
            if (activity == null || activity.isDestroyed) {
                return null
            }
            // 如果当前页面已存在 PopView，则先移除
            if (currentPopup != null && currentPopup!!.isShow()) {
                currentPopup?.dismiss()
            }
            val builder = PopupHelper.createBuilder(activity)
            // Width is capped at screen width minus 50dp and height at the full screen height.
            builder.maxWidth(ScreenUtils.getScreenWidth(activity) - dpToPx(50))
            builder.maxHeight(ScreenUtils.getScreenHeight(activity))
            val popupView = UserSignInBalanceDialog(
                activity,
                fragment,
                btnType,
                money,
                watchVideo,
                ruleLink,
                tipText,
                { type -> clickBtnListener.invoke(type) },
                { type -> closeListener.invoke(type) }
            )
            builder.asCustom(popupView)
            // The popup is shown only after asCustom has attached it to the builder, and it is
            // stored as the current one afterwards.
            popupView.show()
            currentPopup = popupView
            return currentPopup
        }
    }
}
