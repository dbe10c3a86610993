/*
 * Holds state for a drama video screen: drama categories, or an error message, from the network
 * repository; a recently watched list rebuilt from the local history table; and a pass-through for
 * claiming a chasing-drama reward. Network calls go through createRepository and report back
 * through RequestManagerFailKT callbacks. The history read runs on Dispatchers.IO inside
 * viewModelScope, then sets lastWatchDramas on the main thread.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.GsonBuilder
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.room.manager.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository
import unnamed.runOnMainThread

class CsjDramaVideoViewModel : BaseViewModel() {

    val dramaFenleiLiveData = MutableLiveData<DramaFenleiBean>()
    val messageLiveData = MutableLiveData<String>()
    val lastWatchDramas = MutableLiveData<List<DJXDrama>>()

    fun requestChasingDrama(
        ecpm: String,
        chasing_drama: String,
        callback: RequestManagerFailKT<GetUserRewardExpAndMoneyBean>
    ) {
        // Both strings are forwarded unchanged, and the result reaches only the caller's callback;
        // no LiveData here is touched.
        createRepository().requestChasingDramaReward(
            ecpm,
            chasing_drama,
            callback
        )
    }


    /**
     *  获取最近观看
     *
     */
    fun getLastWatchLimit10() {
        val gson = GsonBuilder()
            .create()
        // viewModelScope cancels this read if the view model is cleared; the list holds every row
        // queryHistory returns, in its order.
        viewModelScope.launch(Dispatchers.IO) {
            val list = arrayListOf<DJXDrama>()
            DatabaseManager.instance.historyDao().queryHistory()
                .forEach {
                    // Only the parsed drama is kept, and each row's time and id are dropped.
                    list.add(gson.fromJson(it.dramaData, DJXDrama::class.java))
                }
            runOnMainThread {
                // The value is set on the main thread because LiveData.value must not be set from
                // the IO dispatcher.
                lastWatchDramas.value = list
            }
        }

    }


    /**
     *  获取短剧分类
     */
    fun requestDramaFenlei() {
        createRepository().requestDramaFenlei(
            RequestManagerFailKT(
                { dramaFenleiLiveData.value = it },
                { messageLiveData.value = it.errMsg }
            )
        )
    }
}
