/*
 * Holds withdraw-page state for the UI in LiveData, which is fed by network responses and an
 * EventBus ad event. A handled ad event records an ad count and publishes its ecpm.
 * requestRedAndExpData sends an ecpm, publishes the reply and then reloads the page through
 * requestUserInfo, which adds a whole-balance entry to the money list. requestWithdraw installs a
 * result handler before delegating to verifyAndWithdrawNew, so result codes set flags on moneyBean
 * or ask for verification.
 */
package com.brivalio.v.show.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.MoneyBean
import com.garrilix.common.bean.WithdrawPageBean
import com.garrilix.common.bean.WithdrawRedAndExpBean
import com.garrilix.common.event.EventMessage
import com.garrilix.common.network.NetworkRequests
import com.garrilix.common.network.mvvm.CallbackObserver
import com.garrilix.common.network.mvvm.LogErrorObserver
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InterFullRewardCallback
import unnamed.JsonUtil
import unnamed.RewardCallback2
import unnamed.RewardVideoManager

class WithdrawViewModel : WithdrawBaseViewModel() {

    /**
     * Carries the ecpm from the latest handled ad event, or "0" when that event has none.
     */
    val ecpmLiveData = MutableLiveData<String>()
    val withdrawPageLiveData = MutableLiveData<WithdrawPageBean>()
    val redAndExpLiveData = MutableLiveData<WithdrawRedAndExpBean>()
    val needVerifyLiveData = MutableLiveData<Boolean>()
    /**
     * Set from outside; the withdraw handler changes flags on its tixian part and does nothing
     * while it is null.
     */
    var moneyBean: MoneyBean? = null
    /**
     * Created by the first showRewardAd call and reused afterwards, even when a later call passes
     * another activity.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null

    private fun requestAdNumRecord() {
        NetworkRequests.adApi(this)
            .recordAdNum(ToastOnFailObserver<Any?>() {
            })
    }

    /**
     * Delivered on the main thread, which setValue requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onContinueEvent(event: EventMessage?) {
        Log.e("liming", "广告结束:${event?.code},ecpm:${event?.ecpm}")
        event?.code?.let {
            // only the ad event with code 20094 is handled here
            if (it == 20094) {
                requestAdNumRecord()
                ecpmLiveData.setValue(event?.ecpm ?: "0")
            }
        }
    }

    fun requestWithdraw(txInfoBean: WithdrawInfoBean) {
        // result codes of the withdraw request update the bind / verify state
        callback = { type, flag ->
            when (type) {
                5 -> {
                    moneyBean?.tixian?.bindZfb = true
                }
                6 -> {
                    moneyBean?.tixian?.bindWx = true
                }
                7 -> {
                    moneyBean?.tixian?.isVerifyCaptcha = false
                }
                8 -> {
                    moneyBean?.tixian?.isVerifyPhone = false
                }
                10 -> {
                    needVerifyLiveData.setValue(true)
                }
            }
        }
        verifyAndWithdrawNew(txInfoBean)
    }

    fun requestUserInfo() {
        NetworkRequests.getAdReportApi(this).requestWithdrawPage(LogErrorObserver<WithdrawPageBean>() {
            it?.let {
                // A null list becomes a new list that is not stored back into the bean, so only a
                // non-null moneyList shows the extra entry.
                val moneyList = it.moneyList ?: arrayListOf()
                val txAllMoney = it.txAllMoney
                // extra entry standing for the whole balance
                val allMoneyBean = MoneyBean()
                allMoneyBean.title = txAllMoney?.title
                allMoneyBean.money = txAllMoney?.money
                allMoneyBean.isAllMoney = true
                // Added last, so the whole-balance choice follows the server's amounts.
                moneyList.add(allMoneyBean)
                Log.e("liming", "请求成功:" + JsonUtil.toJson(it))
                withdrawPageLiveData.setValue(it)
            }
        })
    }

    fun showRewardAd(activity: Activity, moduleType: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        // A new manager is made for each call, reset with empty strings and with its reward tip
        // off; its callbacks do nothing.
        val rewardVideoManager = RewardVideoManager(activity, moduleType)

        rewardVideoManager.resetRewardInfo(moduleType, "", "")
        rewardVideoManager.setShowRewardTip(false)
        rewardVideoManager.setCallback(object : RewardCallback2 {
            override fun onReward(count: Float, type: String) {
            }

            override fun onError(closeType: String) {

            }

        })

        adPresenter?.run {
            showRewardVideo(
                activity,
                rewardVideoManager.getModuleType(),
                InterFullRewardCallback(rewardVideoManager)
            )
        }
    }

    fun requestRedAndExpData(ecpm: String) {
        // On success it publishes the bean first and then refreshes the page; a null result or a
        // failure changes nothing.
        NetworkRequests.getAdReportApi(this).requestRedAndExp(ecpm, CallbackObserver<WithdrawRedAndExpBean>({
            it?.let {
                redAndExpLiveData.setValue(it)
                requestUserInfo()
            }
        }, {
        }))
    }
}
