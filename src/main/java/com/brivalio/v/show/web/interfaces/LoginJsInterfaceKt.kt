/*
 * Runs a suspend request in the interface's scope on the main dispatcher. It turns the outcome
 * into exactly one of the success or error callbacks, without checking the returned value.
 */
@file:JvmName("LoginJsInterfaceKt")

package com.brivalio.v.show.web.interfaces

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.util.loge
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.ExceptionHandle

inline fun <T> LoginJsInterface.requestNoCheck(
    crossinline block: suspend () -> T,
    crossinline success: (T) -> Unit,
    crossinline error: (AppException) -> Unit
): Job {
    return scope.launch(Dispatchers.Main) {
        runCatching {
            //请求体
            block()
        }.onSuccess {
            //成功回调
            success(it)
        }.onFailure {
            //打印错误消息
            it.message?.loge()
            //失败回调
            it.printStackTrace()
            // Only failures from block reach this point. They are logged and converted by
            // ExceptionHandle before error receives them. An exception thrown inside success is
            // not caught here.
            error(ExceptionHandle.handleException(it))
        }
    }
}
