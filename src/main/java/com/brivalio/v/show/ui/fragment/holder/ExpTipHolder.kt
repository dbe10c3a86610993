/*
 * Turns runtime ticks and foreground-resume events from the Statistics singleton into reward
 * requests, then shows a level-up dialog or an experience toast from each response. Each request
 * is wrapped in an Observable stored on the view model. While the fragment is paused, the request
 * is only flagged as pending. On resume, pending requests are replayed one second later, in order.
 * The listener is registered when the holder is built and removed when the fragment's lifecycle
 * reaches onDestroy.
 */
package com.brivalio.v.show.ui.fragment.holder

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.event.LevelUpEvent
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.statistics.Statistics
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.report.EmptyStatisticsListener
import com.brivalio.v.show.ui.dialog.LevelUpDialog
import com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaVideoFragment
import com.brivalio.view.show.ui.util.ToastCustomViewHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus

/**
 * 经验值奖励提示处理持有者
 */
class ExpTipHolder(val fragment: Fragment) {
    val tag = "ExpTipHolder"
    private var popupView: BasePopupView? = null
    /**
     * Set by the lifecycle observer below; decides whether a new request runs at once or is
     * deferred until resume.
     */
    var paused: Boolean = false
    val viewModel by lazy { ExpTipViewModel() }
    /**
     * Only carries the delayed replay posted in onResume; clearing it on every resume and pause
     * keeps at most one replay scheduled.
     */
    val handler = Handler(Looper.getMainLooper())

    val activity: Activity = fragment.requireActivity()

    private val statisticsListener = object : EmptyStatisticsListener() {

        override fun onRewardTick(
            runtime: Long,
            statistics: Statistics
        ) {
            // Ticks are ignored whenever the fragment or its host activity can no longer show UI.
            if (isUnavailable()) return
            Log.d(tag, "onRewardTick() called with: runtime = $runtime, statistics = $statistics")
            // Runtime is in milliseconds and is sent as whole seconds, so 2500 ms reports 2; under
            // 1000 ms nothing is sent. The counter is reset only in the success callback.
            if (runtime >= 1000) {
                fun reportRuntime(emitter: ObservableEmitter<Any>) {
                    viewModel.requestForegroundReport(runtime / 1000, RequestManagerFailKT(
                        onSuccessCallback = { value ->
                            statistics.resetRuntime()
                            Log.w(tag, "活跃时长上报：时长：${runtime / 1000}: called ${GsonUtils.toJson(value)}")
                            handleActiveReport(value, "使用时长奖励")
                        },
                        onFailedCallback = {}
                    ))
                }
                // Each qualifying tick overwrites the stored request, so only the latest one is
                // replayed after a pause.
                viewModel.reportRequest = Observable.create { emitter -> reportRuntime(emitter) }
                if (!paused) {
                    viewModel.reportRequest?.subscribeOn(AndroidSchedulers.mainThread())?.subscribe()
                } else {
                    // Cleared by the resume replay once the stored request has been queued.
                    viewModel.reportPending = true
                }
            }
        }

        /**
         * app状态监听
         * @param inBackgroundStayTime Long
         */
        override fun onForegroundResumed(inBackgroundStayTime: Long) {
            Log.d(tag, "onForegroundResumed() called with: inBackgroundStayTime = $inBackgroundStayTime")
            super.onForegroundResumed(inBackgroundStayTime)
            //后台状态停留大于5分钟，上报重启
            if (inBackgroundStayTime > 5 * 60 * 1000) {
                fun reportAppRestart(emitter: ObservableEmitter<Any>) {
                    // next runs on both success and failure, so the emitter completes either way
                    // and a concatenated replay can move on.
                    requestRewardFor(2) {
                        Log.w(tag, "app:重启上报(后台停留超过5分钟)${GsonUtils.toJson(emitter)}")
                        emitter.onComplete()
                    }
                }
                viewModel.appInForegroundRequest = Observable.create { emitter -> reportAppRestart(emitter) }
                if (!paused) {
                    viewModel.appInForegroundRequest?.subscribeOn(AndroidSchedulers.mainThread())?.subscribe()
                } else {
                    viewModel.appInForegroundPending = true
                }
            }
        }
    }

    // 请求奖励
    private fun requestRewardFor(type: Int, next: () -> Unit) {
        // A failed request shows nothing and only continues the chain.
        viewModel.requestActiveReport(type, RequestManagerFailKT(
            onSuccessCallback = { value ->
                handleActiveReport(value, "追剧奖励")
                next()
            },
            onFailedCallback = { next() }
        ))
    }

    fun isUnavailable() = fragment.activity?.let {
        it.isFinishing || it.isDestroyed
    } ?: true || fragment.isAdded.not() || fragment.isDetached

    /**
     * A null response is ignored. A level-up takes precedence, so the experience toast appears
     * only when level_upgrade is not positive and exp is positive.
     */
    private fun handleActiveReport(value: ActiveReportingBean?, type: String) {
        if (value != null) {
            val exp = value.exp
            val levelUpgrade = value.level_upgrade
            val level = value.level
            val nextLevel = value.next_level
            val nextLevelPrice = value.next_level_tx
            if (levelUpgrade > 0) {
                showLevelUpDialog(level, nextLevel, nextLevelPrice)
                // Only this fragment type has a level view to refresh.
                if (fragment is CsjDramaVideoFragment) fragment.refreshLevelView()
            }
            else if (exp> 0) {
                ToastCustomViewHelper.show(type, "${exp}经验值")
            }
        }
    }

    private fun showLevelUpDialog(level: String, nextLevel: String?, nextLevelPrice: String?) {
        // Dismisses a dialog that is still showing, so two level-up dialogs never stack.
        if (popupView?.isShow() == true) popupView?.dismiss()
        EventBus.getDefault().post(LevelUpEvent())
        popupView = XPopup.Builder(activity)
                .asCustom(LevelUpDialog(activity,
                    SpanUtils().append("您已升级为等级").append(level).setForegroundColor(Color.parseColor("#E20000")).create(),
                    nextLevel?.takeIf { it.isNotEmpty() }?.let {
                        // This second line is built only when nextLevel is non-empty; a null price
                        // is appended as an empty string.
                        SpanUtils().append("到达等级").append(nextLevel).setForegroundColor(Color.parseColor("#E20000"))
                            .append("可提现").append(nextLevelPrice ?: "").setForegroundColor(Color.parseColor("#E20000"))
                            .append("元").create()
                    }
            )).apply { show() }
    }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                paused = false
                Log.w(tag, "onResume() called with: owner = $owner")
                Log.d("GarrilixStatistics-VideoFragment3", "onResume() called with: owner = $owner")
                // Drops any replay still scheduled from an earlier resume before posting a new
                // one.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    val pendingObservable = mutableListOf<Observable<*>>()
                    // The foreground-restart request goes first and the runtime report second;
                    // concatArray subscribes to them one after another.
                    if (viewModel.appInForegroundPending) {
                        viewModel.appInForegroundRequest?.let { pendingObservable.add(it) }
                        viewModel.appInForegroundPending = false
                    }
                    if (viewModel.reportPending) {
                        viewModel.reportRequest?.let { pendingObservable.add(it) }
                        viewModel.reportPending = false
                    }
                    if (pendingObservable.isNotEmpty()) {
                        Log.d(tag, "onResumt:${pendingObservable.size},开始上报----")
                        Observable.concatArray(*pendingObservable.toTypedArray()).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                    }
                }, 1000)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                paused = true
                // A replay cancelled here has not cleared its pending flags yet, so the next
                // resume still sends those requests.
                handler.removeCallbacksAndMessages(null)
                ToastCustomViewHelper.cancel()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                fragment.lifecycle.removeObserver(this)
                // Without this, the singleton would keep calling into a holder whose fragment is
                // gone.
                Statistics.getInstance().removeListener(statisticsListener)
            }
        })
        // Registration happens at construction, so ticks arriving before the first resume are
        // deferred only if paused is already true.
        Statistics.getInstance().addListener(statisticsListener)
    }
}
