/*
 * Receives binding callbacks and generic request results and turns them into LiveData values. Bind
 * outcomes go to a private holder, while request successes and failures both go to loadDataResult.
 * A failure becomes a RequestFailModel that carries the request type as errCode, so observers of
 * loadDataResult must check the value's type to tell a failure from a success. When cleared, it
 * unregisters itself from the default EventBus.
 */
package com.brivalio.v.show.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestFailModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtil
import unnamed.ResultCallback2
import unnamed.WechatCallback

open class WithdrawBaseViewModel : BaseViewModel(),WechatCallback, ResultCallback2<Any> {
    private val logTag = "WithdrawViewModel"

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    private val bindZfbResult = MutableLiveData<Any>()
    val loadDataResult = MutableLiveData<Any>()

    override fun onWechatBindFailed(errMsg: String?) {
        Log.d(logTag, "绑定支付宝bindZfbFail() called with: errMsg = $errMsg")
        // The !! throws a NullPointerException if the callback passes a null message.
        bindZfbResult.value = errMsg!!
    }

    override fun onFail(errMsg: String?, requestType: Int) {
        // requestType indexes ModelRequestType.values() while the log text is built, so a value
        // outside the enum's range throws before any failure is published.
        LogUtil.d(
            logTag,
            "==接口请求失败，errMsg:${errMsg};requestType:${ModelRequestType.values()[requestType]}"
        )
        val modeRequestFail = RequestFailModel()
        modeRequestFail.errCode = requestType
        modeRequestFail.errMsg = errMsg!!
        loadDataResult.value = modeRequestFail
    }

    override fun onSuccess(result: Any?, requestType: Int) {
        if (result is WithdrawResult) {
            // A WithdrawResult has its status overwritten with the request type before it is
            // published.
            result.status = requestType
        }
        val className = result?.javaClass?.name
        LogUtil.d(logTag, "==onLoadDataSuccess:className:$className")
        // Every branch passes the result through unchanged except one: type 211 with a null result
        // becomes an empty YIDunAuthBean.Result. The other branches differ only in their log line,
        // and because the 211 check comes first, a 211 result never reaches the type checks.
        val obtain = when {
            // 211: 易盾手机号校验请求
            requestType == 211 -> {
                val mobileYiDunBean = result ?: YIDunAuthBean.Result()
                LogUtil.d(
                    logTag,
                    "==易盾手机号校验======服务端接口调用成功，开始提现$className"
                )
                mobileYiDunBean
            }

            result is YIDunAuthBean.Result -> {
                LogUtil.d(logTag, "==易盾手机号校验======服务端接口调用成功，开始提现$className")
                result
            }

            result is YiDunVerifyModel.Result -> {
                LogUtil.d(logTag, "==易盾验证码校验======服务端接口调用成功，开始提现$className")
                result
            }

            result is YiDunVerifyErrorBean.Result -> {
                LogUtil.d(logTag, "==易盾验证码校验======失败原因服务端接口调用成功$className")
                result
            }
            result is WithdrawResult -> {
                LogUtil.d(logTag, "==易盾提现======服务端接口调用成功$className")
                result
            }

            else -> {
                result
            }
        }
        loadDataResult.value = obtain
    }

    //支付宝绑定返回
    override fun onZfbBound() {
        Log.d(logTag, "绑定支付宝bindZfbSuccess() called")
        // Success is published as the integer 200 and failure as the error string, so the type of
        // the value tells the two apart.
        bindZfbResult.value = 200
    }
}
