/*
 * Keeps the state for a profile screen in LiveData: the app cache size, the result of clearing the
 * cache, and the profile data wrapped in ResultState. Cache reads and clearing run on the IO
 * dispatcher and hand their results back to the main thread. requestMine shows loading only before
 * any data has arrived, so a refresh keeps the shown content until new data replaces it.
 */
package com.brivalio.v.show.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.MineBean
import com.garrilix.common.network.ResultState
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtils

class MineViewModel : BaseViewModel() {
    /**
     * 清除缓存的结果
     */
    val clearResult = MutableLiveData<Boolean>()
    /**
     * APP 缓存大小
     */
    val cacheSize=MutableLiveData<Int>(0)

    val mineData = MutableLiveData<ResultState<MineBean>>()

    /**
     * 清除APP 所有缓存
     */
    fun clearAppCache(activity: Activity) {
        try {
            this.viewModelScope.launch(Dispatchers.IO) {
                CacheUtils.clearCache(activity)
                // Setting value must happen on the main thread, so the result switches back from
                // IO here; the size is reset to 0 without measuring again.
                withContext(Dispatchers.Main) {
                    clearResult.value=true
                    cacheSize.value=0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            clearResult.value=false
        }
    }
    /**
     * 获取APP 缓存大小
     * @param activity
     */
    fun getAppCache(activity: Activity){
        viewModelScope.launch(Dispatchers.IO) {
            val i = CacheUtils.getCacheSize(activity)
            // postValue is used because this runs on an IO thread, where setting value directly
            // would throw.
            cacheSize.postValue(i)
        }
    }


    /**
     * 我的数据 请求接口
     */
    fun requestMine() {
        // On the first call data is null, so the state becomes loading; on a later refresh with
        // data present the state stays as it is until success replaces it.
        if (mineData.value?.data == null) {
            mineData.value = ResultState.loading(null)
        }
        ApiTask().requestMine(
            RequestManagerFailKT({ response ->
                mineData.value = ResultState.success(response)
            }, {
                // 只有在没有已加载数据时才显示错误
                if (mineData.value?.data == null) {
                    // The guard means data is null here, so the error carries null data.
                    mineData.value = ResultState.error(
                        "网络连接失败",
                        mineData.value?.data,
                        "请检查你的网络"
                    )
                }
            })
        )
    }

}
