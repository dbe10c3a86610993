/*
 * Adapts lambdas to ApiTask.ApiCallback; the failure lambda defaults to a no-op and receives a
 * null message as the text "null".
 */
package com.garrilix.common.network.mvvm

class RequestManagerFailKT<T>(
    private val onSuccessCallback: ((T) -> Unit),
    private val onFailedCallback: ((RequestFailModel) -> Unit) = {},
) : ApiTask.ApiCallback<T> {

    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
        onFailedCallback.invoke(RequestFailModel(serverError, errCode, errMsg.toString()))
    }

    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback.invoke(data)
    }

}
