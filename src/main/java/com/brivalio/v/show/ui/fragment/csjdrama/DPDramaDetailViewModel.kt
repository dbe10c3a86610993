/*
 * Backs a drama detail screen by giving each repository or ApiTask call a RequestManagerFailKT
 * whose lambdas either post into the three LiveData fields or invoke caller callbacks. Detail
 * loading fills dramaDetail on success or errorMessage on failure. The ad-task check only ever
 * sets taskAdNum to true. Unlocking reports back through optional lambdas and shows a toast on
 * failure. Watch-history saving runs on the IO dispatcher inside viewModelScope, so it is
 * cancelled along with the view model.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.Gson
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.brivalio.v.show.viewmodel.DPDramaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfigHolder
import unnamed.DramaEntity2
import unnamed.LogHelper
import unnamed.createRepository

class DPDramaDetailViewModel : DPDramaViewModel() {

    private val TAG: String = DPDramaDetailViewModel::class.java.simpleName

    val dramaDetail = MutableLiveData<HomePageBean>()
    val errorMessage = MutableLiveData<String>()
    val taskAdNum = MutableLiveData<Boolean>()

    fun requestUserInfo(callback: RequestManagerFailKT<HeadUserInfoBean>) {
        createRepository().fetchUserInfo(callback)
    }

    fun requestRewardForEcpm(
        ecpm: String,
        chasing_drama: String,
        callback: RequestManagerFailKT<GetUserRewardExpAndMoneyBean>
    ) {
        createRepository().requestChasingDramaReward(ecpm, chasing_drama, callback)
    }

    fun saveOrUpdateOneDrama(drama: DJXDrama?) {
        // A null drama is dropped silently and nothing is written.
        if (drama == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The whole drama object is stored as a Gson JSON string alongside its id.
                val json = Gson().toJson(drama)
                DatabaseManager.instance.historyDao()
                    .insertAll(DramaEntity2(drama.id, json))
            } catch (e: Exception) {
                // Serialization or database errors are only logged, so callers get no signal.
                e.printStackTrace()
                LogHelper.error(TAG, "数据库出错")
            }
        }
    }

    fun requestUserTaskAdNum() {
        ApiTask().getAdReward(
            RequestManagerFailKT<Any>(
                onSuccessCallback = { taskAdNum.value = true }) {
                // failures are ignored
            }
        )
    }

    fun requestUnlockDrama(
        adEcpm: String,
        extra1: String?,
        extra2: String?,
        success: (() -> Unit)?,
        error: (() -> Unit)?,
    ) {
        ApiTask().unlockDrama(
            "2",
            "",
            extra2 ?: "",
            drama_id = extra1,
            rewardType = "",
            RequestManagerFailKT(
                onSuccessCallback = {
                    it?.adEcpm = adEcpm
                    success?.invoke()
                }) { err ->
                ToastHelper.show(err.errMsg)
                // The error lambda runs after the server message is toasted; success and error are
                // both nullable, so either may be skipped.
                error?.invoke()
            }
        )
    }

    fun requestDramaDetail(drama_id: String) {
        createRepository().fetchDramaDetail(
            drama_id,
            RequestManagerFailKT(
                onSuccessCallback = {
                    dramaDetail.value = it
                }) {
                // Only the message is kept; dramaDetail keeps its previous value on failure.
                errorMessage.value = it.errMsg
            }
        )
    }

    fun isUnlockDialogCloseSwitchOn(): Boolean {
        // Only the exact value 1 turns the switch on; 0 or any other value reads as off.
        return AppConfigHolder.config.unlockdialog_close_unlock_switch == 1
    }
}
