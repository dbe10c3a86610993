/*
 * Sends a usage report through ApiTask, passing milliseconds as whole seconds. It turns the
 * outcome into an int for the callback: 1 on a success response, 0 on a failure.
 */
package com.brivalio.v.show.report

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class UsageDurationViewModel : BaseViewModel() {
    private val TAG: String = "GarrilixStatistics-UsageDurationStatisticsListener"

    val requestApi: ApiTask by lazy { ApiTask() }

    fun reportUsageDuration(type: Int, durationMillis: Long, callback: (Int) -> Unit) {
        // Integer division truncates, so 1999 ms is sent as 1 second.
        requestApi.reportUsageDuration(type = type,
            durationSeconds = durationMillis / 1000,
            RequestManagerFailKT<Any?>(
                { obj: Any? ->
                    Log.w(TAG, "响应：" + GsonUtils.toJson(obj))
                    // The success response is logged as JSON before the callback gets 1.
                    callback(1)
                },
                { errBack: RequestFailModel ->
                    Log.e(TAG, "" + errBack.errMsg)
                    callback(0)
                }
            ))
    }
}
