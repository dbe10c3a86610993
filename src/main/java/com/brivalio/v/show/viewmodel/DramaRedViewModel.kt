/*
 * Fetches drama red-packet data into LiveData. Circle red-packet state is wrapped in ResultState,
 * and loading or error is only published while no data exists yet, so a refresh keeps old data
 * visible. requestDramaRed adjusts the returned bean before publishing it, or shows a toast and
 * publishes null.
 */
package com.brivalio.v.show.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.drama.DramaCircleRedBean
import com.garrilix.common.bean.drama.DramaRedBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.ResultState

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DramaRedViewModel : BaseViewModel() {

    /** 剧集红包结果 */
    var redResult = MutableLiveData<DramaRedBean>()
        private set

    /** 圈子红包状态 */
    val circleRedResult = MutableLiveData<ResultState<DramaCircleRedBean>>()

    fun requestDramaCircleRed() {
        // Loading appears only on the first fetch. Once data exists, it stays shown until a
        // success replaces it.
        if (circleRedResult.value?.data == null) {
            circleRedResult.value = ResultState.loading(null)
        }
        ApiTask().getDramaCircleRed(RequestManagerFailKT<DramaCircleRedBean>({
            circleRedResult.value = ResultState.success(it)
        }, {
            // A failed refresh is silent when earlier data exists, and the old success state
            // remains.
            if (circleRedResult.value?.data == null) {
                circleRedResult.value = ResultState.error(it.errMsg )
            }
        }))
    }

    fun requestDramaRed(
        type: String,
        fc: String,
        redId: String,
        adEcpm: String,
        lockType: String? = "",
        episode: String? = "",
    ) {
        ApiTask().getDramaRed(type, fc, redId, lockType, episode, RequestManagerFailKT<DramaRedBean>({
            // Only redId "0" gives true. For example, "0" gives true and "12" gives false.
            it?.getRedId = TextUtils.equals(redId, "0")
            it?.adEcpm = adEcpm
            redResult.value = it
        }, {
            ToastHelper.show(it.errMsg)
            // Null signals failure to observers and also clears any earlier bean.
            redResult.value = null
        }))
    }

}
