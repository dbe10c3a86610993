/*
 * Shows a tap-to-smash egg overlay driven by a shared scheduler in the companion object. A Timer
 * polls the server every 300000 ms (five minutes). When the reply has is_show == 1, a 60-second
 * CountDownTimer starts. Every attached view registers one GoldenEggListener in the static
 * listeners list, so start, each tick, finish and hide reach all views at once. A view plays the
 * looping egg animation on start, shows the remaining seconds on each tick and hides itself on
 * finish. Tapping while step is 1 hides the egg in every view, cancels the countdown and shows a
 * reward ad; if the ad succeeds, the reward is requested and the bound level view animates it.
 */
package com.brivalio.v.show.ui.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.brivalio.ad.utils.AdNewHelper
import com.brivalio.v.net.bean.GoldenEggShowBean
import com.brivalio.v.net.bean.GoldenEggShowRewardBean
import com.brivalio.v.show.R
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import java.util.Timer
import java.util.TimerTask
import unnamed.ToastUtil
import unnamed.UidRequest
import unnamed.setOnSingleClick
import unnamed.runOnMainThread

/**
 * 砸金蛋动画
 */
class GoldenEggView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    //第几步：1 为可砸金蛋，点击后变为 2
    var step : Int = 1
    val contentView : View
    val lottie : LottieAnimationView
    val tvCountdown : TextView
    /**
     * Optional and set through bindWithdrawLevelView; when it is null, a granted reward is not
     * animated.
     */
    var jLWithdrawLevelView : JLWithdrawLevelView? = null
    /**
     * Added to the static listeners list in init and removed in onDetachedFromWindow, so the
     * companion holds this view only while it is attached.
     */
    val listener : GoldenEggListener
    init {
        // Inflated with attachToRoot false and then added explicitly, so contentView is the layout
        // root rather than this frame.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_gold_egg, this, false)
        lottie = contentView.findViewById(R.id.lottie)
        tvCountdown = contentView.findViewById(R.id.tvCountdown)
        addView(contentView)
        // step stops repeat taps: once it is 2, taps do nothing until the next start() sets it
        // back to 1.
        this.setOnSingleClick {
            if (step == 1) {
                step = 2
                // stopGoldEgg runs before the ad, so every listener, this one included, gets
                // onHide and the countdown cannot expire while the ad is showing.
                stopGoldEgg()
                showRewardAd()
            }
        }
        listener = object : GoldenEggListener {
            override fun start() {
                step = 1
                this@GoldenEggView.playLoopAnimation()
            }

            // Integer division truncates, so 59500 ms left shows 59s; calling visible on each tick
            // also re-shows a view that was gone.
            override fun onTick(millisUntilFinished: Long) {
                visible()
                tvCountdown.visible()
                tvCountdown.text = "${millisUntilFinished / 1000}s后消失"
            }

            override fun onFinish() {
                gone()
            }

            override fun onHide() {
                // A view whose window is not visible is hidden at once; otherwise the one-shot
                // break animation plays and hides the view when it ends.
                val show = this@GoldenEggView.windowVisibility == VISIBLE
                if (!show) {
                    gone()
                } else {
                    this@GoldenEggView.playOnceAnimation()
                }
            }

        }
        addListener(listener)
    }

    companion object {
        val TAG = "GoldenEggView"
        private var timer : Timer? = null
        private var timerTask : TimerTask? = null
        /**
         * Shared by all GoldenEggView instances; addListener skips duplicates, so each listener is
         * notified once per event.
         */
        val listeners = mutableListOf<GoldenEggListener>()
        var countDownTimer : CountDownTimer? = null

        private fun requestGoldEggShow() {
            reqGoldEggShow()
        }

        /**
         * 查询是否应该展示砸金蛋
         */
        private fun reqGoldEggShow() {
            // Only is_show == 1 starts a countdown; a null bean or any other value leaves the
            // current state as it is, and failures are only logged.
            UidRequest().loadUidGet(RequestManagerFailKT({ bean: GoldenEggShowBean? ->
                if (bean != null && bean.is_show == 1) {
                    startGoldEgg()
                }
            }, {
                Log.e(TAG, "reqGoldEggShow: ${it.errMsg}")
            }))
        }


        private fun startGoldEgg() {
            // Cancelling first means a new show restarts the 60-second countdown instead of
            // running two timers side by side.
            cancelCountDown()
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    listeners.forEach {
                        it.onTick(millisUntilFinished)
                    }
                }

                override fun onFinish() {
                    listeners.forEach {
                        it.onFinish()
                    }
                }
            }
            // Listeners get start() before the timer starts, so the loop animation is already
            // running before the first onTick.
            listeners.forEach {
                it.start()
            }
            countDownTimer?.start()
        }

        fun stopGoldEgg() {
            listeners.forEach {
                it.onHide()
            }
            cancelCountDown()
        }

        private fun cancelCountDown() {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        fun addListener(listener: GoldenEggListener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun removeListener(listener: GoldenEggListener) {
            listeners.remove(listener)
        }

        interface GoldenEggListener{
            fun start()
            fun onTick(millisUntilFinished : Long)
            fun onFinish()
            fun onHide()
        }

        /**
         * The old Timer and task are cancelled but not nulled; reschedule replaces both references
         * right after.
         */
        private fun cancelTimers() {
            timer?.cancel()
            timerTask?.cancel()
        }

        /**
         * Calling this again replaces the earlier schedule, so repeated calls do not add polling
         * timers.
         */
        fun startGoldEggTimer() {
            reschedule()
        }

        private fun reschedule() {
            cancelTimers()
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the Timer's own background thread, so the request
                    // is handed to runOnMainThread.
                    runOnMainThread {
                        requestGoldEggShow()
                    }
                }
            }
            // A delay of 0 fires the first check immediately, then again every 300000 ms.
            timer?.schedule(timerTask, 0, 300000)
        }
    }

    fun bindWithdrawLevelView(view: JLWithdrawLevelView) {
        this.jLWithdrawLevelView = view
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this the detached view receives no more countdown events, and the static list no
        // longer keeps it.
        removeListener(listener)
    }

    private fun showRewardAd() {
        // context is cast to Activity, so the view must be inflated with an Activity context or
        // the cast throws ClassCastException.
        AdNewHelper.showRewardAdWithFallback(context as Activity, "砸金蛋", true, object : AdNewHelper.AdCallback {
            override fun onShow(showEcpm: String?) {
            }

            override fun onSuccess(ecpm: String?) {
                //视频广告获取成功, 获取奖励
                getGoldEggReward()
            }

            // On failure step stays 2 and the egg is already hidden, so it cannot be tapped again
            // until the next start().
            override fun onFail(errorCode: Int, errorMsg: String) {
                ToastUtil.showToast("获取奖励失败")
            }
        })
    }

    private fun getGoldEggReward() {
        // A reward counts only when status == 1; a null money or exp falls back to "0", and the
        // level view is refreshed after its reward animation.
        UidRequest().loadUidPost(RequestManagerFailKT({ bean: GoldenEggShowRewardBean? ->
            if (bean!= null && bean.status == 1) {
                jLWithdrawLevelView?.startRewardAnim(bean.money ?: "0", bean.exp ?: "0", listener = {
                    jLWithdrawLevelView?.refresh()
                })
            } else {
                ToastUtil.showToast("奖励领取失败")
            }
        }, {
            ToastUtil.showToast("获取奖励失败")
        }))
    }

    private fun playLoopAnimation() {
        lottie.imageAssetsFolder = "gold_egg_1/images"
        lottie.setAnimation("gold_egg_1/data.json")
        // An infinite repeat keeps the egg looping until playOnceAnimation swaps in the break
        // composition.
        lottie.repeatCount = LottieDrawable.INFINITE
        lottie.playAnimation()
        tvCountdown.visible()
    }

    private fun playOnceAnimation() {
        lottie.imageAssetsFolder = "gold_egg_2/images"
        lottie.setAnimation("gold_egg_2/data.json")
        // repeatCount 0 plays the animation once, and progress 0 starts it from the first frame.
        lottie.repeatCount = 0
        lottie.progress = 0F
        // The listener removes itself on end or cancel, so repeated hides do not pile listeners
        // onto the lottie view; only a completed run hides this view.
        lottie.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                lottie.removeAnimatorListener(this)
                this@GoldenEggView.gone()
            }

            override fun onAnimationCancel(animation: Animator) {
                lottie.removeAnimatorListener(this)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        lottie.playAnimation()
        // invisible hides the countdown text but keeps its layout space.
        tvCountdown.invisible()
    }
}
