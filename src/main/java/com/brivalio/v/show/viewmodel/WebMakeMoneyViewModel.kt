/*
 * Adds a request for a reward for a watched video to the web withdraw view model. Both outcomes
 * are wrapped in LiveDataResult, so a single observer handles success and failure.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.LiveDataResult
import com.garrilix.common.bean.drama.LookVideoRewardBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.brivalio.v.show.web.WebWithdrawViewModel

class WebMakeMoneyViewModel : WebWithdrawViewModel() {
    val lookVideoRewardResult = MutableLiveData<LiveDataResult<LookVideoRewardBean>>()

    fun requestCkkkLookVideoReward(rewardVideoCodeId:String?) {
        // A new ApiTask is built on each call. Success stores the bean with a true flag, and
        // failure stores success=false with the server's error message.
        ApiTask().requestLookVideo(rewardVideoCodeId,failObserver = RequestManagerFailKT({
            lookVideoRewardResult.value =  LiveDataResult(it, true)
        }, {
            lookVideoRewardResult.value =  LiveDataResult(success = false, errorMsg = it.errMsg)
        }))


    }
}
