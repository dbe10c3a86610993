/*
 * Turns two lambdas into an AdReportApi.ResultCallback: on success it hands over only the data,
 * and on failure it shows a toast, except for one fixed message, then reports a RequestFailModel.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.network.AdReportApi
import unnamed.ToastUtil

class CallbackObserver<T>(
    private val onSuccessCallback: ((T) -> Unit),
    private val onFailedCallback: ((RequestFailModel) -> Unit),
) : AdReportApi.ResultCallback<T> {

    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
        // The "pending" message is not shown as a toast
        if (errMsg != "等待处理") ToastUtil.showToast(errMsg)
        // A null errMsg arrives as the text "null".
        onFailedCallback.invoke(RequestFailModel(serverError, errCode, errMsg.toString()))
    }

    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback.invoke(data)
    }

}
