/*
 * ApiTask.ApiCallback that passes success data to a lambda; a failure only toasts its message,
 * shown as "null" when missing.
 */
package com.garrilix.common.network.mvvm

import unnamed.ToastUtil

class ToastOnFailObserver<T>(
    private val onSuccessCallback: ((T) -> Unit)
) : ApiTask.ApiCallback<T> {
    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
        ToastUtil.showToast(errMsg.toString())
    }

    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback.invoke(data)
    }
}
