/*
 * Holds the check-in screen's state as LiveData. requestVideoClockInList fetches the check-in
 * list, then publishes the whole result and its isNowStatus. requestClockInReward fetches reward
 * data for an id. Each call builds a fresh repository and hands failures to ToastOnFailObserver.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.model.videoshow.ClockInModel
import com.garrilix.common.model.videoshow.ClockInRewardModel
import com.garrilix.common.network.mvvm.ToastOnFailObserver

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class ClockInViewModel : BaseViewModel(){
    /**
     * The setter is private, so only the request callbacks here replace the value.
     */
    var clockInResult = MutableLiveData<ClockInModel.Result>()
        private set
    var clockInRewardResult = MutableLiveData<ClockInRewardModel.Result>()
        private set
    /**
     * Always written together with clockInResult, so it matches the latest list result.
     */
    val nowStatus = MutableLiveData<Int>()
    val amountText = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val rewardTip = MutableLiveData<String>()
    val rewardCount = MutableLiveData<Int>()
    val statusMessage = MutableLiveData<String>()
    fun requestVideoClockInList() {
        createRepository().getVideoClockInList(ToastOnFailObserver { result: ClockInModel.Result? ->
            result?.let {
                // The let skips null results, so observers keep the previous value instead of
                // receiving null.
                clockInResult.value = it
                nowStatus.value = it.isNowStatus
            }
        })
    }
    fun requestClockInReward(id: String) {
        createRepository().getClockInRewardData(id, ToastOnFailObserver { result: ClockInRewardModel.Result? ->
            result?.let {
                clockInRewardResult.value = it
            }
        })
    }
}
