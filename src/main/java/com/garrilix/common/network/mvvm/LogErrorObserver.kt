/*
 * Hands successful data to the lambda; failures are only written to the debug log under the tag
 * serverError, so callers hear nothing of them.
 */
package com.garrilix.common.network.mvvm

import android.util.Log
import com.garrilix.common.network.AdReportApi

class LogErrorObserver<T>(
    private val onSuccessCallback: ((T) -> Unit)
) : AdReportApi.ResultCallback<T> {
    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
        Log.d("serverError", "createObserver: $serverError,${errCode},${errMsg}")
    }

    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback.invoke(data)
    }

}
