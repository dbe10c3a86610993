/*
 * Shows the new-user red packet as a centered XPopup dialog and reports the outcome through
 * appData().redPacketState. It writes 2 just before showing, 0 or 1 on taking (by the ad switch)
 * and 3 on closing. Content is bound in onCreate. onShow then starts two countdowns: a coroutine
 * that counts down the close delay and reveals the close icon at 0, and a CountDownTimer that
 * takes the packet by itself when it runs out. The take button either finishes that timer early
 * or, with no timer, takes at once. The close handler sets claimed so a running timer ends without
 * taking, and onDismiss cancels the timer.
 */
package com.garrilix.splash.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appData
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.splash.R
import com.garrilix.splash.databinding.DialogNewUserRedPacketBinding
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.StatisticsManager

/**
 * 新人红包弹窗（XPopup 居中弹窗样式）
 */
@SuppressLint("ViewConstructor")
class NewUserRedPacketDialog(
    private val activity: Activity,
    private val userData: AppConfigBean.UserDataBean,
) : CenterPopupView(activity) {

    /**
     * Bound in onCreate and null before then, so every view access goes through a safe call.
     */
    private var binding: DialogNewUserRedPacketBinding? = null
    /**
     * The auto-take timer. It is null when newer_auto_take_duration is not positive or once the
     * timer has been cleared, and onRedPacketClick uses that to choose between taking directly and
     * finishing the timer.
     */
    private var closeTimer: CountDownTimer? = null
    /**
     * Set only by the close handler. Once it is true, the timer's next tick ends the timer through
     * onFinish without writing a take state.
     */
    private var claimed = false

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_red_packet

    override fun beforeShow() {
        super.beforeShow()
        // Marks the popup as showing before it appears; the same state later receives 0, 1 or 3.
        appData().redPacketState.value = 2
        StatisticsManager.getInstance().trackView(null, "NUpopup_view")
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogNewUserRedPacketBinding>(popupImplView)

        binding?.apply {
            clickHandler = ClickHandler()

            // 按钮呼吸动画
            val scaleAnim = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            takeBtn.animation = scaleAnim
        }
        // With empty money text there is nothing to show, so the popup closes before any content
        // is bound.
        if (userData.money_text.isEmpty()) {
            dismiss()
            return
        }
        bindContent()
    }

    override fun onDismiss() {
        super.onDismiss()
        StatisticsManager.getInstance().trackViewEnd(null, "NUpopup_view")
        clearTimer()
    }

    override fun onShow() {
        super.onShow()
        startAutoTakeCountDown()
        // 显示关闭按钮倒计时：从 duration 秒开始倒数，到 0 后显示关闭
        startShowCloseCountDown()
    }

    // ── 内容绑定 ──

    private fun bindContent() {
        binding?.apply {
            moneyTv.text = Html.fromHtml(userData.money_text)
            // 关闭按钮倒计时
            downTimeTv.text = userData.delay_show_newer_close_duration.toString()
            // With no positive delay the close icon is available at once and the countdown text is
            // hidden.
            if (userData.delay_show_newer_close_duration > 0) {
                downTimeTv.visible()
                closeIv.invisible()
            } else {
                downTimeTv.invisible()
                closeIv.visible()
            }
            takeBtn.setImageResource(
                if (userData.isNuser_ad_switch) R.mipmap.newer_red_ad_take
                else R.mipmap.newer_red_no_ad_take
            )
        }
    }


    // ── 倒计时 ──

    private fun clearTimer() {
        // cancel stops further callbacks, and nulling the field tells onRedPacketClick that no
        // countdown is running.
        closeTimer?.cancel()
        closeTimer = null
    }

    /**
     * 显示关闭按钮倒计时：从 duration 秒倒数，到 0 显示关闭按钮。
     */
    private fun startShowCloseCountDown() {
        // Example with 3: the label shows 3, 2, 1, 0 a second apart, and the close icon appears at
        // 0. One second later the count reaches -1 and the loop ends. With 0 the icon shows at
        // once and the loop ends after one second.
        var delayDuration = userData.delay_show_newer_close_duration
        // Runs in the popup's lifecycleScope and waits between updates off the main thread; each
        // view update switches to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                withContext(Dispatchers.Main) {
                    binding?.downTimeTv?.text = delayDuration.toString()
                    if (delayDuration == 0) {
                        binding?.closeIv?.visible()
                        binding?.downTimeTv?.invisible()
                    }
                }
                delay(1000L)
                if (--delayDuration < 0) break
            }
        }
    }

    /**
     * 自动领取倒计时：duration>0 时启动，
     * 到时后自动领取并消失。
     */
    @SuppressLint("SetTextI18n")
    private fun startAutoTakeCountDown() {
        val duration = userData.newer_auto_take_duration
        // A non-positive duration starts no timer and leaves closeTimer null, so the take button
        // takes immediately.
        if (duration <= 0) return

        binding?.autoTakeTv?.apply {
            text = "${duration}S后自动领取"
            visible()
        }

        // Cancels any earlier timer so that a repeated onShow does not leave two running.
        clearTimer()
        closeTimer = object : CountDownTimer(duration * 1000L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Ticks after the popup is gone do nothing.
                if (isDismiss()) return
                // After the close handler has run, the tick ends the timer; onFinish itself
                // returns early once the popup is dismissed.
                if (claimed) {
                    onFinish()
                    return
                }
                // Integer division truncates, so 4999 ms remaining reads 4S.
                binding?.autoTakeTv?.text = "${millisUntilFinished / 1000}S后自动领取"
            }

            override fun onFinish() {
                if (isDismiss()) return
                binding?.autoTakeTv?.gone()
                clearTimer()
                // Takes the packet only when it was not closed: 0 with the ad switch on, 1 with it
                // off.
                if (!claimed) appData().redPacketState.value = if (userData.isNuser_ad_switch) 0 else 1
                dismiss()
            }
        }.also { it.start() }
    }

    // ── 事件处理 ──

    inner class ClickHandler {
        /** 点击领取按钮 */
        fun onRedPacketClick() {
            StatisticsManager.getInstance().trackClick(AppConfig.positionId, "xrhb_click")
            // A null timer means no auto-take countdown is running, so the take is written here.
            // Otherwise onFinish does the same work and also hides the countdown text and clears
            // the timer.
            if (closeTimer == null) {
                // 无倒计时，直接领取
                appData().redPacketState.value = if (userData.isNuser_ad_switch) 0 else 1
                dismiss()
            } else {
                // 有倒计时，视为手动领取（触发倒计时结束）
                closeTimer?.onFinish()
            }
        }

        /** 点击关闭按钮（直接关闭） */
        fun onClaim() {
            // Set before state 3 so that a still-running timer will not overwrite it with a take
            // state.
            claimed = true
            appData().redPacketState.value = 3
            dismiss()
        }
    }
}
