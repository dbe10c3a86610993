/*
 * Drives a nine-cell lottery board. requestNineLottery loads either the board (type "1") or a draw
 * result from the network, builds its dataList and publishes it to nineLotteryLiveData or
 * resultLiveData2. startLottery then runs a java.util.Timer that moves a highlight around the
 * cells listed in gridOrder for three laps and stops on the ring position held in stopIndex.
 * stopLottery then records where the next spin starts. Rewarded videos are shown through
 * showLotteryAd, and EventBus events from the ad and login flows feed ecpmLiveData, the SMS
 * presenter and the tip state. The board and a result must both be loaded before startLottery, and
 * release stops the timers and unregisters from EventBus.
 */
package com.brivalio.v.show.ninelottery

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.event.WechatLoginEvent
import com.garrilix.common.network.NetworkRequests
import com.garrilix.common.network.mvvm.CallbackObserver
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickGuard
import unnamed.InterFullRewardCallback
import unnamed.JsonUtil
import unnamed.RewardCallback2
import unnamed.RewardVideoManager
import unnamed.ThreadUtils
import unnamed.UiTask
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * 九宫格viewmodel
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {
    /**
     * 抽奖开始
     */
    val lotteryStartedLiveData = MutableLiveData<Boolean>()
    /**
     * Board data from a type "1" request; the spinning timer rewrites the select flags in its
     * dataList.
     */
    val nineLotteryLiveData = MutableLiveData<NineLotteryBean>()
    /**
     * Draw result; startLottery reads its index and tixian.money, so it must be set before a spin.
     */
    val resultLiveData2 = MutableLiveData<NineLotteryBean>()
    val canWithdrawLiveData = MutableLiveData<Boolean>()

    /**
     * ecpm
     */
    val ecpmLiveData = MutableLiveData<String>()

    val objectLiveData = MutableLiveData<Any>()

    /**
     * 倒计时
     */
    val countdownLiveData = MutableLiveData<Long>()
    val showLiveData = MutableLiveData<Boolean>()

    val adLoadedLiveData = MutableLiveData<Boolean>()

    /**
     * 倒计时结束
     */
    val countdownFinishLiveData = MutableLiveData<Boolean>()

    /**
     * Starts at 4000 ms, but startCountDown overwrites it with 3000 before each countdown.
     */
    private var delayMillis = (3000 + 1000).toLong()

    private var adPresenter: BestInterFullRewardAdPresenter? = null

    init {
        Random()
        // Registration is guarded so a second register call cannot throw; release unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun requestAdNumRecord() {
        NetworkRequests.adApi(this).recordAdNum(ToastOnFailObserver {

        })
    }

    /**
     * Runs on the Timer thread once the highlight reaches stopIndex. currentIndex already points
     * one past the stopped cell, so the next spin starts there; stopping on position 7 leaves 8,
     * which wraps to 0.
     */
    private fun stopLottery() {
        timer?.cancel()
        timer = null
        if (currentIndex >= gridOrder.size) {
            currentIndex = 0
        }
        startIndex = currentIndex
        curCount = 0
        stepCount = 0
        // LiveData values must be set on the main thread, hence the switch away from the Timer
        // thread.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // True only when the result carries a positive withdrawal amount; a missing amount
                // counts as 0.
                canWithdrawLiveData.value =
                    (resultLiveData2.value?.tixian?.money ?: 0f) > 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(event: AdSkipEvent?) {
        Log.e("ralrolio", "收到视频跳过:")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: WechatLoginEvent?) {
        // The auth code is passed on only for a BIND_WECHAT login that has a non-empty code.
        if (smsPresenter != null) {

            if (!TextUtils.isEmpty(event?.code) && TextUtils.equals(
                    event?.state,
                    EventPosition.BIND_WECHAT.toString()
                )
            ) {
                smsPresenter?.handleAuthCode(event?.code)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(event: CloseMessageAuthEvent?) {
        if (event?.isClose == true) {
            dismissListener?.onDismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: WatchVideoEvent) {
        if (!ClickGuard.isClickAllowed()) return
        Log.e("ralrolio", "收到视频结束:${event.position}，type：${adType} ,ecpm:${event.ecpm}")
        when (event.position) {
            // These are the same module numbers that showLotteryAd gives the reward manager.
            20070, 20093 -> {
                requestAdNumRecord()
                // ecpm is published only while adState is 0, as set through setAdState.
                if (adState == 0) {
                    ecpmLiveData.value = event.ecpm
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerifyEvent?) {
        // Clears the tip 300 ms after verification, on the UI thread.
        ThreadUtils.runDelayed(object : UiTask() {
            override fun run() {
                tipLiveData.value = ""
            }

        }, 300)
    }

    fun requestNineLottery(
        is_cg: String,
        type: String, num: Int = 0,
        ecpm: String = "0",
        task_id: String = "",
    ) {
        // Type "1" fetches the board; any other type fetches a draw result.
        NetworkRequests.getAdReportApi(this).nineLottery(is_cg, type, num, ecpm, task_id,
            CallbackObserver({
                it?.go_type = type

                viewModelScope.launch {
                    // Converting cjData into LotteryData runs off the main thread; the code
                    // switches back to Main before touching LiveData.
                    withContext(Dispatchers.Default) {
                        val dataList = arrayListOf<LotteryData>()
                        val cjData = it?.cjData
                        if (!cjData.isNullOrEmpty()) {
                            for (i in cjData.indices) {
                                val element = LotteryData()
                                element.url = cjData[i].url
                                element.type = cjData[i].type
                                element.text = cjData[i].text
                                // When an earlier result has set stopIndex, the entry at that list
                                // position starts out selected.
                                if (stopIndex != -1 && i == stopIndex) {
                                    element.select = true
                                }
                                dataList.add(element)
                            }

                        }
                        it?.dataList?.clear()
                        it?.dataList?.addAll(dataList)
                        withContext(Dispatchers.Main) {
                            if (type == "1") {
                                Log.e("ralrolio","九宫格数据:${JsonUtil.toJson(it)}")
                                nineLotteryLiveData.value = it
                            } else {
                                Log.e("ralrolio","九宫格抽奖结果:${JsonUtil.toJson(it)}")
                                // index is a 1-based cell number turned into a ring position, as
                                // in startLottery; a null index throws here.
                                stopIndex = if (it?.index!! > 0) {
                                    gridOrder.indexOf(it?.index!! - 1)
                                } else {
                                    0
                                }
                                resultLiveData2.value = it
                            }
                        }
                    }
                }
            }, {
                // The second callback of CallbackObserver only flags adLoadedLiveData.
                adLoadedLiveData.value = true
            })
        )
    }

    /**
     * Without this call the Timer thread keeps ticking and EventBus keeps holding this object.
     */
    fun release() {
        Log.e("ralrolio", "结束timer:${timer}")
        cancelCountDown()
        timer?.cancel()
        timer = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * 倒计时
     */
    fun startCountDown() {
        delayMillis = 3000 + 0L
        // Ticks every second; onTick reports whole seconds by integer division, so 2500 ms left
        // shows as 2.
        countDownTimer = object : CountDownTimer(delayMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownLiveData.value = millisUntilFinished / 1000
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                countdownFinishLiveData.value = true
            }
        }.start()
    }

    /**
     * 抽奖广告
     */
    fun showLotteryAd(activity: Activity, type: Int, fetchGoldFail: () -> Unit) {
        Log.e("ralrolio", "抽奖视频类型:$type")
        // The presenter is created once and reused for later ads.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // A lotteryType of 1 selects module 20070 and any other value selects 20093; setRewardInfo
        // repeats the same choice.
        val moduleType =
            if (NineLotteryFragment.lotteryType != 1) 20093 else 20070
        val rewardManager = RewardVideoManager(activity, moduleType)
        rewardManager.setRewardInfo(
            if (NineLotteryFragment.lotteryType != 1) 20093 else 20070,
            "",
            ""
        )

        rewardManager.setShowRewardTip(false)
        rewardManager.setCallback(object : RewardCallback2 {
            // Any ad error goes back to the caller through fetchGoldFail; onReward is left empty.
            override fun onError(s: String) {
                fetchGoldFail.invoke()
            }

            override fun onReward(gold: Float, kind: String) {
            }
        })
        adPresenter?.showRewardVideo(
            activity,
            rewardManager.getModuleType(),
            InterFullRewardCallback(rewardManager)
        )

    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private var adState = 0
    fun setAdState(i: Int) {
        adState = i
    }

    /**
     * 提现金额
     */
    var withdrawMoney : Float = 0F
        private set
    private var timer: Timer? = null
    /**
     * Ring position, meaning an index into gridOrder, that the spin stops on; it is -1 until a
     * result arrives.
     */
    var stopIndex: Int = -1
    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * Ring position that the next tick highlights.
     */
    var currentIndex = 0
    /**
     * Laps completed in the current spin.
     */
    private var curCount = 0
    /**
     * Ticks since the last completed lap.
     */
    private var stepCount = 0

    /**
     * 转盘起始位置
     */
    private var startIndex = 0
    /**
     * Cell numbers, meaning dataList indices, in the order the highlight visits them; cell 4 is
     * never highlighted.
     */
    val gridOrder = arrayOf(0, 1, 2, 5, 8, 7, 6, 3)
    /**
     * Number of laps run before the spin may stop.
     */
    private val maxLaps = 3
    private var adType = 0
    fun setAdType(i: Int) {
        adType = i
    }


    fun startLottery() {
        val data = resultLiveData2.value
        // Nothing happens until the board has loaded with non-empty cjData.
        if (nineLotteryLiveData.value != null && !nineLotteryLiveData.value!!.cjData.isNullOrEmpty()) {
            val dataList = nineLotteryLiveData.value?.dataList
            val data1 = resultLiveData2.value?.tixian
            // The drawn index is a 1-based cell number. It is turned into a ring position, so
            // index 6 gives cell 5, which is ring position 3. An index of zero or below falls back
            // to position 0.
            val stopIndex1 = if (data?.index!! > 0){
                gridOrder.indexOf(data?.index!! - 1)
            } else{
                0
            }
            withdrawMoney = data1?.money ?: 0f
            stopIndex = stopIndex1
            Log.e("666", "stopIndex:$stopIndex")
            // The Timer is created on demand; stopLottery cancels it and sets it to null.
            if (timer == null) {
                timer = Timer()
            }
            // The first tick comes after 50 ms and then one every 30 ms, on the Timer's own
            // thread.
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    Log.e("ralrolio", "arrIndex66666:$currentIndex")
                    val highlightIndex = gridOrder[currentIndex]
                    // 更新UI
                    for (i in dataList!!.indices) {
                        // Exactly one cell is selected per tick, and lotteryStartedLiveData is
                        // then set so observers are notified.
                        dataList[i].select = (i == highlightIndex)
                    }
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            lotteryStartedLiveData.value = true
                        }
                    }
                    currentIndex++
                    stepCount++
                    if ((curCount == 0 && (stepCount > 0 && stepCount % 9 == 0)) || (curCount > 0 && (stepCount > 0 && stepCount % 8 == 0))) {
                        curCount++
                        stepCount = 0
                        currentIndex = startIndex + 1
                        Log.e("ralrolio", "新增一圈-curCount:$curCount")
                    }
                    // After three laps the highlight needs stopCount more steps. With startIndex 5
                    // and stopIndex 2, stopCount is 8 - 5 + 2 = 5, so positions 6, 7, 0, 1 and 2
                    // are lit and the spin stops on 2.
                    if (curCount >= maxLaps) {
                        // When the stop position equals the start, the tick that ends the lap
                        // already shows it.
                        if (startIndex == stopIndex) {
                            stopLottery()
                            return
                        }
                        var stopCount = if (stopIndex!! > startIndex) {
                            stopIndex!! - startIndex
                        } else {
                            8 - startIndex + stopIndex!!
                        }
                        if (stepCount == stopCount) {
                            stopLottery()
                            return
                        }
                    }
                    // Wraps after the last ring position, including when startIndex + 1 reaches 8
                    // because startIndex is 7.
                    if (currentIndex >= gridOrder.size) {
                        currentIndex = 0
                    }
                }
            }, 50,30)
        }
    }

}
