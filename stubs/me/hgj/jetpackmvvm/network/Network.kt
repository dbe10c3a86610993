/*
 * Stand-in for JetpackMvvm 1.x (hegaojian, me.hgj.jetpackmvvm), served only on JitPack: the request
 * error type and the mapping of a failure to it.
 */
package me.hgj.jetpackmvvm.network

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AppException(val errCode: Int, val errorMsg: String, throwable: Throwable? = null) :
    Exception(errorMsg, throwable)

object ExceptionHandle {
    fun handleException(e: Throwable?): AppException = when (e) {
        is AppException -> e
        is HttpException, is ConnectException, is UnknownHostException ->
            AppException(1002, "网络连接错误，请稍后重试", e)
        is SocketTimeoutException -> AppException(1006, "网络连接超时，请稍后重试", e)
        is JsonParseException, is JSONException -> AppException(1001, "解析错误，请稍后再试", e)
        else -> AppException(1000, "请求失败，请稍后再试", e)
    }
}
