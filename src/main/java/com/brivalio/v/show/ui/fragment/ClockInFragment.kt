/*
 * Runs a daily check-in screen that turns the view model's check-in list, progress and button
 * state into a grid, texts and a three-state action button. onResume and pull-to-refresh call
 * requestVideoClockInList; each result refills the four-column grid and stores today's id and the
 * rule URL. Button state 0 plays a reward video, and the matching RewardEvent triggers a delayed
 * re-request. State 1 requests the reward, and that result shows a dialog and sets state 2. The
 * reminder switch saves its value and asks for calendar permission with code 39321, which
 * onRequestPermissionsResult handles.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.ClockInModel
import com.garrilix.common.model.videoshow.ClockInRewardModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.ClockInAdapter
import com.brivalio.v.show.databinding.FragmentClockInBinding
import com.brivalio.v.show.ui.dialog.ClockInRewardDialog
import com.brivalio.v.show.ui.dialog.ClockInTipsDialog
import com.brivalio.v.show.viewmodel.ClockInViewModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CalendarUtils
import unnamed.InterFullRewardCallback
import unnamed.KeyValueStore
import unnamed.MemberHelper
import unnamed.CalendarReminderHelper
import unnamed.PermissionSettings
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RewardVideoManager
import unnamed.ThreadUtils
import unnamed.ToastUtil
import unnamed.UiTask

/**
 * 打卡页
 */
class ClockInFragment : BaseDbFragment<ClockInViewModel, FragmentClockInBinding>() {

    /**
     * Today's entry id taken from isNowId; -1 means none is known yet, and both reward paths skip
     * the request while it is -1.
     */
    private var nowId = -1
    private var ruleUrl = ""
    /**
     * Throttle window for onSwitchClick, compared against lastClickTime in milliseconds.
     */
    private var clickIntervalMillis = 4000L
    private var lastClickTime = 0L

    private val clockInAdapter by lazy { ClockInAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        //签到结果
        mViewModel.clockInResult.observe(viewLifecycleOwner) {
            handleClockInResult(it)
        }
        //领取奖励结果
        mViewModel.clockInRewardResult.observe(viewLifecycleOwner) {
            handleRewardResult(it)
        }
        //按钮状态
        mViewModel.nowStatus.observe(viewLifecycleOwner) {
            handleButtonState(it)
        }
    }

    private fun handleClockInResult(it: ClockInModel.Result) {
        if (!isFragmentDestroy()) {
            mDatabind.smartRefresh.finishRefresh()
            // Results with fewer than two entries skip setList, so the grid keeps whatever it
            // showed before.
            if (it.dakaList.size >= 2) {
                clockInAdapter.apply {
                    setList(it.dakaList)
                    //最后一个占两列
                    (data[data.size - 1] as ClockInModel.Result.Daka).itemType = 1
                    (data[data.size - 1] as ClockInModel.Result.Daka).spanSize = 2
                    // The item type and span are changed after setList, so a full notify is needed
                    // for the last cell to be redrawn as a double cell.
                    notifyDataSetChanged()
                    // In the four-column grid, seven entries give one row of four, then two single
                    // cells plus the double last cell, filling all four columns.
                    setGridSpanSizeLookup { _, _, position ->
                        getSpanSizeForPosition(position)
                    }
                }
            }
            mViewModel.amountText.value = "已经连续打卡 ${it.lXDaka} 天"
            mViewModel.errorMessage.value = "今日已有 ${it.successNum} 人打卡成功"
            mViewModel.rewardTip.value = "${it.jindu.start}/${it.jindu.end}"
            // Integer percentage: start 3 and end 7 give 300 / 7 = 42.
            mViewModel.rewardCount.value = (it.jindu.start * 100) / it.jindu.end
            nowId = it.isNowId
            ruleUrl = it.guiZeUrl
        }
    }

    private fun handleRewardResult(it: ClockInRewardModel.Result) {
        if (!isFragmentDestroy()) {
            // Reloads the list after a claim so the grid and progress show the claimed state.
            mViewModel.requestVideoClockInList()
            activity?.let { activity ->
                XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .shadowBgColor(Color.parseColor("#dd000000"))
                    .isDestroyOnDismiss(true)
                    .asCustom(ClockInRewardDialog(activity, it.gold.toString()))
                    .show()
            }
            // Sets state 2 locally, so the button switches to 赚收益 without waiting for the reload.
            mViewModel.nowStatus.value = 2
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // Four columns; getSpanSizeForPosition lets the last cell take two of them.
        mDatabind.rvClockIn.setupRecyclerView(GridLayoutManager(context, 4), clockInAdapter, false)
        clockInAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
    }

    private fun handleButtonState(it: Int?) {
        mDatabind.actionButton.run {
            // Null or any value other than 0, 1 or 2 leaves the text and background as they were.
            when (it) {
                0 -> {
                    mViewModel.statusMessage.value = "去打卡"
                    setBackgroundResource(R.drawable.shape_go_clock_in)
                }
                1 -> {
                    mViewModel.statusMessage.value = "领取奖励"
                    setBackgroundResource(R.drawable.shape_get_clock_in)
                }
                2 -> {
                    mViewModel.statusMessage.value = "赚收益"
                    setBackgroundResource(R.drawable.shape_go_clock_in)
                }
            }
        }
    }

    override fun initData() {
        showClockInGuide()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.vm = mViewModel
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Same key that onReminderChecked writes, default false, so the switch shows the last
        // saved choice.
        mDatabind.switchRemind.isChecked = KeyValueStore.getBool("添加提醒", false)
        mDatabind.switchRemind.setOnCheckedChangeListener { compoundButton, remind ->
            onReminderChecked(compoundButton, remind)
        }
        mDatabind.smartRefresh.setOnRefreshListener {
            onRefresh(it)
        }
        initRecyclerView()
    }

    override fun layoutId() = R.layout.fragment_clock_in

    /**
     * 展示信息流广告
     */
    private fun showClockInGuide() {
        //审核模式下不展示
        if (AppConfig.isAuditMode()) {
            return
        }
        val adPresenter = FeedAdPresenter.getInstance(context as Activity)
        // 广告样式配置
        adPresenter.setParams(false, "去打卡", "")
        // 加载展示信息流广告
        adPresenter.show(context as Activity, mDatabind.guideTarget)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the bus stops holding this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 观看激励视频后
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: RewardEvent) {
        if (isFragmentDestroy() || mViewModel == null) {
            return
        }
        // Only the type and position that onButtonClick gives RewardVideoManager (19000, 1048)
        // trigger a reload.
        if (event.type == 19000 && event.position == 1048) {
            // Waits one second, then checks again that the fragment is alive before requesting the
            // list.
            ThreadUtils.runDelayed(object : UiTask() {
                override fun run() {
                    if (isFragmentDestroy()) {
                        return
                    }
                    mViewModel?.requestVideoClockInList()
                }
            }, 1000)
        }
    }

    //插屏广告
    private fun showInterAd(scene: Int) {
        InterFullSinglePresenter.getInstance(mActivity).showAd(scene, null, mActivity)
    }

    /**
     * 获取每一项获得跨越的列数
     */
    private fun getSpanSizeForPosition(position: Int): Int {
        // Every item is cast to Daka, so the list must contain only Daka entries.
        return (clockInAdapter.data[position] as ClockInModel.Result.Daka).spanSize
    }

    override fun onResume() {
        super.onResume()
        //刷新数据
        mViewModel.requestVideoClockInList()

        // Without member permission 15, the interstitial shows on every resume. With it, the ad
        // shows only while KEY_ENTER_DK is empty, because the first showing stores the current
        // date there.
        if (!MemberHelper.hasPermission(15) || TextUtils.isEmpty(KeyValueStore.getString("KEY_ENTER_DK", ""))) {
            showInterAd(1011)
            KeyValueStore.putString(
                "KEY_ENTER_DK",
                MemberHelper.getCurrentDate()
            )
        }
    }

    /**
     * 刷新
     */
    private fun onRefresh(it: RefreshLayout) {
        // The layout argument is unused; handleClockInResult ends the refresh animation when the
        // list arrives.
        mViewModel.requestVideoClockInList()
    }

    /**
     * 提醒开关
     */
    private fun onReminderChecked(buttonView: CompoundButton, isChecked: Boolean) {
        //保存提醒开关状态
        KeyValueStore.putBool("添加提醒", isChecked)
        //申请日历权限
        CalendarReminderHelper().requestCalendarPermission(39321, requireActivity(), this, isChecked)
    }

    /**
     * 权限申请结果回调
     */
    @SuppressLint("CheckResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same request code that onReminderChecked passes to CalendarReminderHelper.
        if (requestCode == 39321) {
            if (isFragmentDestroy()) {
                return
            }
            // Only the first grant result is checked; an empty or denied result opens the app's
            // permission settings.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // emitPermissionState runs on the IO scheduler, and its single boolean is
                // delivered on the main thread.
                Observable.create { e: ObservableEmitter<Boolean> ->
                    emitPermissionState(e)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { acceptPermissionResult(it) }
            } else {
                PermissionSettings.openSettings(activity)
            }
        }
    }

    /**
     * Emits true when the calendar can be written and the reminders are added (as
     * CalendarReminderHelper.onPermissionResult does), false when it is blocked.
     */
    private fun emitPermissionState(e: ObservableEmitter<Boolean>) {
        //日历可写时写入提醒
        if (!CalendarUtils.isCalendarBlocked(activity)) {
            // Passes true whatever the switch shows, since this path runs only after the
            // permission was granted.
            CalendarReminderHelper().requestCalendarPermission(39321, requireActivity(), this, true)
            e.onNext(true)
        } else {
            e.onNext(false)
        }
    }

    private fun acceptPermissionResult(refreshReminder: Boolean) {
    }

    /**
     * Set as the binding's click variable in initView; its handlers read and change the fragment's
     * fields directly.
     */
    inner class ProxyClick {

        fun onSwitchClick() {
            val currentTime = System.currentTimeMillis()

            // A click more than 4000 ms after the previous accepted one disables the switch and
            // records its time. A click inside that window only sets the switch clickable again.
            if ((currentTime - lastClickTime) > clickIntervalMillis) {
                mDatabind.switchRemind.isClickable = false
                ToastUtil.showToast("正在修改日历提醒，请稍后")

                lastClickTime = currentTime

                if (!mDatabind.switchRemind.isClickable) {
                    // Runs on the main thread after 4000 ms and makes the switch clickable again.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(4000L)
                        mDatabind.switchRemind.isClickable = true
                    }
                }
            } else {
                mDatabind.switchRemind.isClickable = true
            }
        }

        fun showRuleDialog() {
            // Shows nothing until a check-in result has supplied a non-empty rule URL.
            activity?.let { activity ->
                if (!isFragmentDestroy() && !TextUtils.isEmpty(ruleUrl)) {
                    XPopup.Builder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(ClockInTipsDialog(activity, ruleUrl))
                        .show()
                }
            }
        }

        /**
         * 按钮点击
         */
        fun onButtonClick() {
            // Null or an unlisted state does nothing.
            when (mViewModel.nowStatus.value) {
                //打卡
                0 -> {
                    val presenter = BestInterFullRewardAdPresenter.getInstance(requireActivity())
                    // Module type 19000 and the position 1048 set below are the values
                    // onDpRewardEvent filters on.
                    val rewardVideoManager = RewardVideoManager(requireActivity(), 19000)
                    rewardVideoManager.setRewardInfo(1048, "", "")
                    rewardVideoManager.setCallback(null)
                    presenter.showRewardVideo(
                        requireActivity(),
                        rewardVideoManager.getModuleType(),
                        InterFullRewardCallback(rewardVideoManager)
                    )
                }
                //领取奖励
                1 -> {
                    // Skipped while no check-in result has supplied today's id.
                    if (nowId != -1) {
                        //领取奖励
                        mViewModel.requestClockInReward(nowId.toString())
                    }
                }
                //赚收益
                2 -> {
                    // Changes the shared app view model's tab index to 0.
                    appViewModel.tabIndex.value = 0
                }
            }
        }
    }

    /**
     * 每一项的点击事件
     */
    private fun onItemClick(position: Int) {
        //判断是不是今天
        if ((clockInAdapter.data[position] as ClockInModel.Result.Daka).isNow) {
            //是今天，判断按钮状态
            when (mViewModel.nowStatus.value) {
                //未完成
                0 -> {
                    // Today's cell follows the button state; other days follow their own status.
                    ToastUtil.showToast("任务未完成，继续加油哦")
                }
                //可完成
                1 -> {
                    // Same claim path as button state 1, so tapping today's cell can also collect
                    // the reward.
                    if (nowId != -1) {
                        //领取奖励
                        mViewModel.requestClockInReward(nowId.toString())
                    }
                }
                //已领取
                2 -> {
                    ToastUtil.showToast("奖励已领取")
                }
            }
        } else {
            //不是今天，判断每一项的状态
            when ((clockInAdapter.data[position] as ClockInModel.Result.Daka).status) {
                // Past cells with status 1 or any other unlisted value show no toast.
                0 -> {
                    ToastUtil.showToast("打卡天数不足，继续加油哦")
                }
                2 -> {
                    ToastUtil.showToast("奖励已领取")
                }
                3 -> {
                    ToastUtil.showToast("奖励已过期，请及时领取")
                }
            }
        }
    }
}
