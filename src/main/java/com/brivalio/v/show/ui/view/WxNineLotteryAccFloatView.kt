/*
 * Shows a floating task-progress badge and reacts to taps on it. requestWxTaskProgress fetches a
 * TaskProgressBean and stores it in dataInfo. From there, checkUpdateUI shows, hides or fills the
 * progress bar, and checkShowFingerGuide3 manages the finger guide. A tap opens either an
 * ad-progress dialog that leads to a reward video, or a NineLotteryFragment that refetches
 * progress when it closes. Reward callbacks and ECPM events go to onRequestAddProgressListener.
 * The host should call addLifecycleObserver, so the view refetches on resume and unregisters from
 * EventBus on destroy, and setFloatViewContainer before the guide is needed.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrolio.common_business.dialog.NineLotteryProgressDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.TaskProgressBean
import com.garrilix.common.event.EventMessage
import com.garrilix.common.event.EventPosition
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelWxNineLotteryBinding
import com.brivalio.v.show.ninelottery.NineLotteryFragment
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AdDisplayManager
import unnamed.KeyValueStore
import unnamed.StatisticsManager
import unnamed.setOnSingleClick
import unnamed.JsonUtil

/**
 * 类描述: 微信九宫抽奖加速浮窗
 */
class WxNineLotteryAccFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Holds the last successful progress response. It stays null until the first fetch succeeds,
     * and taps do nothing while it is null.
     */
    var dataInfo: TaskProgressBean? = null
    val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_level_wx_nine_lottery, this, false)
    /**
     * DataBindingUtil.bind may return null here. dataBinding then throws on access, while
     * _dataBinding hands the null back.
     */
    private val binding: DialogLevelWxNineLotteryBinding? = DataBindingUtil.bind(contentView)
    val dataBinding: DialogLevelWxNineLotteryBinding
        get() = binding!!
    val _dataBinding: DialogLevelWxNineLotteryBinding?
        get() = binding

    lateinit var finger: FingerTipView
    /**
     * Passed to finger.showAt as the container. It remains null until setFloatViewContainer is
     * called.
     */
    var floatviewContainer: FrameLayout? = null

    /**
     * Registering here lets onContinueEvent receive events from construction on. Unregistering
     * happens only in the onDestroy of the observer added by addLifecycleObserver.
     */
    init {
        // 添加到EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        finger = FingerTipView(
            context,
            "finger_guide_no_text/images",
            "finger_guide_no_text/data.json",
            0f
        )
        addView(contentView)
        // A tap hides the finger guide first. Task status 0 then opens the watch-ad progress
        // dialog, and any other status opens the lottery fragment directly.
        setOnSingleClick {
            StatisticsManager.getInstance().report(context, "hongbao_icon_click")
            dataInfo?.let {
                finger.dismiss()
                it.xjdk_task?.let { xjdk_task ->
                    when (xjdk_task.status) {
                        0 -> {//看广告领取
                            showNineLotteryProgressDialog()
                        }
                        else -> {//直接领取
                            (context as AppCompatActivity).let { activity ->
                                val fragment = NineLotteryFragment.newInstance(taskId = xjdk_task.task_id)
                                // The close type is ignored: every close triggers a refetch, so
                                // the badge reflects the result of the lottery.
                                fragment.withCloseListener(object : NineLotteryFragment.CloseListener {
                                    override fun onAction(type: Int) {
                                        requestWxTaskProgress()
                                    }
                                })
                                fragment.showInFragmentManager(activity.supportFragmentManager)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 获取任务进度
     * */
    private fun requestWxTaskProgress() {
        // On success the response replaces dataInfo, then the UI and the finger guide are
        // re-evaluated in that order. On failure the error is only logged and the old dataInfo is
        // kept.
        ApiTask().fetchTaskDkProgress(
            RequestManagerFailKT<TaskProgressBean>(
                onSuccessCallback = {
                    dataInfo = it
                    Log.e("FloatData", "data:" + JsonUtil.toJson(it))
                    checkUpdateUI()
                    checkShowFingerGuide3(it)
                }, onFailedCallback = {
                    Log.e("FloatData", "dail:" + JsonUtil.toJson(it))
                }
            ))

    }

    /**
     * 显示九宫抽奖进度弹窗
     * */
    private fun showNineLotteryProgressDialog() {
        dataInfo?.let {
            it.xjdk_task?.let { xjdk_task ->
                val progress = xjdk_task.run {
                    // This is the number of ads still to watch. For example, look_ad_num 5 and
                    // user_ad_num 2 give "3". Both fields must be non-null.
                    look_ad_num!! - user_ad_num!!
                }
                val activity = context as Activity
                val loadingDialog = XPopup.Builder(activity)
                val dialog = NineLotteryProgressDialog(
                    activity,
                    "$progress",
                    "${xjdk_task.dk_num}",
                    true
                ) {
                    showWxRewardAd()
                }
                // The builder wraps the custom dialog, and show is then called on the dialog
                // itself.
                loadingDialog.asCustom(dialog)
                dialog.show()
            }

        }
    }

    private fun showWxRewardAd() {
        // The ad is shown on the activity at the top of ActivityStack, not necessarily this view's
        // context.
        AdDisplayManager.showRewardVideoAd(
            ActivityStack.getInstance().topActivity, "追剧赢现金进度弹窗",
            callback = object : BestInterFullRewardAdPresenter.Callback {
                override fun onReward(p0: Int, p1: String?) {
                    super.onReward(p0, p1)
                    // The reward string is forwarded, with "0" when it is null. Nothing happens if
                    // no listener has been set.
                    onRequestAddProgressListener?.onRequestAddProgress(p1 ?: "0")
                }
            }
        )
    }

    private fun checkUpdateUI() {
        // 不在前台不更新UI
        if (context != null) {
            if (context is Activity) {
                if ((context as Activity).isDestroyed) return
            }
            if ((context as Activity).isFinishing) return
            Log.e("devtag", "checkUpdateUI-this:" + this)
            dataInfo?.let {
                it.xjdk_task?.let { xjdk ->
                    when (xjdk.task_status) {
                        0 -> {// 不显示浮窗
                            // task_status 0 hides the whole badge. Any other value shows it, and
                            // the look then depends on status.
                            gone()
                        }

                        else -> {
                            visible()
                            // 根据完成状态更新进度
                            when (xjdk.status) {
                                0 -> {// 未完成显示进度条
                                    playAccAnimationOnce()
                                    // This is the percentage of ads watched. For example, 2 of 5
                                    // gives (2/5)*100 = 40.
                                    dataBinding.progressBar.progress =
                                        ((xjdk.user_ad_num!!.toFloat() / xjdk.look_ad_num!!.toFloat()) * 100).toInt()
                                    dataBinding.tvProgress.text = "${xjdk.user_ad_num}/${xjdk.look_ad_num}"
                                }

                                1 -> {
                                    // 已完成，提示去领取
                                    playAccAnimationLoop()
                                    // A fixed 1000 is used instead of a percentage. ProgressBar
                                    // clamps the value to its max, so the bar shows full.
                                    dataBinding.progressBar.progress = 1000
                                    dataBinding.tvProgress.text = "可领取"
                                }

                                else -> {

                                }
                            }
                        }
                    }
                }

            }
        }
    }

    fun reloadTaskProgress() {
        requestWxTaskProgress()
    }

    /**
     * repeatCount 1 means one repeat after the first play. Progress is reset to 0 both before and
     * after playAnimation so it starts from the first frame.
     */
    fun playAccAnimationOnce() {
        dataBinding.ivAcc2.let { view ->
            view.repeatCount = 1
            view.progress = 0f
            view.playAnimation()
            view.progress = 0f
        }
    }

    /**
     * repeatCount -1 loops without end, and resumeAnimation continues from the current frame
     * instead of restarting.
     */
    fun playAccAnimationLoop() {
        dataBinding.ivAcc2.let { view ->
            view.repeatCount = -1
            view.resumeAnimation()
        }
    }

    private var onRequestAddProgressListener: OnRequestAddProgressListener? = null

    fun setOnRequestAddProgressListener(listener: OnRequestAddProgressListener) {
        onRequestAddProgressListener = listener
    }

    /**
     * The isRegistered guard in onResume avoids registering twice with the registration done in
     * init. onResume also refetches, so progress updates each time the owner returns to the
     * foreground. onDestroy unregisters and then removes this observer.
     */
    fun addLifecycleObserver(lifecycle: LifecycleOwner) {
        lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                EventBus.getDefault().unregister(this@WxNineLotteryAccFloatView)
                lifecycle.lifecycle.removeObserver(this)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // 添加到EventBus
                if (!EventBus.getDefault().isRegistered(this@WxNineLotteryAccFloatView)) {
                    EventBus.getDefault().register(this@WxNineLotteryAccFloatView)
                }
                Log.e("FloatData", "onResume---")
                requestWxTaskProgress()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {
        // Only events whose position is ECPM are forwarded, passing their ecpm value to the
        // listener.
        if (event != null && event.position == EventPosition.ECPM) {
            onRequestAddProgressListener?.onRequestAddProgress(event.ecpm)
        }
    }

    /**
     * 根据任务状态显示或隐藏手指引导
     * */
    fun checkShowFingerGuide3(progressBean: TaskProgressBean?) {
        val xjdk_task = progressBean?.xjdk_task
        val lastStatus = KeyValueStore.getBool("KEY_WX_NINELOTTERY_FINGER_GUIDE", false);
        // The guide applies only when the task is visible (task_status 1) and finished (status 1).
        val status = xjdk_task != null && xjdk_task.task_status == 1 && xjdk_task.status == 1
        Log.d(TAG, "checkShowFingerGuide() called with: lastStatus = $lastStatus ,status=$status")
        // The finger is shown only when it is not attached, the state is claimable, and the stored
        // state was not claimable. This way it appears once on each transition into the claimable
        // state.
        if (!finger.isAttachedToParent()) {
            if (status) {//更新显示手指状态
                if (lastStatus != status) {
                    // If showAt fails, the method returns before saving the status, so the next
                    // call tries again.
                    if (!finger.showAt(this, floatviewContainer)) return
                }
            }
        } else {
            // An attached finger is removed as soon as the task stops being claimable.
            if (!status) {
                finger.dismiss()
            }
        }
        // The persisted value is what the next call compares against as lastStatus.
        KeyValueStore.putBool("KEY_WX_NINELOTTERY_FINGER_GUIDE", status);
    }

    val TAG = "WxNineLotteryAccFloatView"

    interface OnRequestAddProgressListener {
        /**
         * Receives the reward string from the ad callback or the ecpm value from an EventBus
         * event.
         */
        fun onRequestAddProgress(excm: String)
    }

    /**
     * Stores the container used by checkShowFingerGuide3 when it shows the finger.
     */
    fun setFloatViewContainer(containerView: FrameLayout) {
        this.floatviewContainer = containerView
    }
}
