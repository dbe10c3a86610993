/*
 * Backs the screens for withdrawals and for binding WeChat, Alipay and a phone number, through
 * backend and WeChat API calls. Results go out through this class's LiveData fields, through
 * shared fields on appViewModel, and through success flags written to KeyValueStore. WeChat
 * binding is a chain: getWechatAccessToken exchanges a code for a token, getWechatUserInfo fetches
 * the profile, and bindWechatInfo sends it to the backend. Each step starts only from the previous
 * step's success callback.
 */
package com.brivalio.v.show.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.app.appViewModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import com.garrilix.mvvm.net.apiService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.requestNoCheck

import unnamed.KeyValueStore
import unnamed.ToastUtil
import unnamed.requestRepository

class RedPaperViewModel :BaseViewModel(){

    val wechatOpenId = MutableLiveData<String>()
    val wechatNickname = MutableLiveData<String>()
    val wechatAvatar = MutableLiveData<String>()
    val withdrawHint = MutableLiveData<String>()
    val statusCode = MutableLiveData<Int>()
    val amountText = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val authUrl = MutableLiveData<String>()
    val withdrawAmount = MutableLiveData<String>()
    //绑定状态
    val bindSuccess = MutableLiveData<Boolean>()

    val todayWithdrawCount = MutableLiveData<String>() //今日提现人数
    val submitEnabled = MutableLiveData<Boolean>()
    //阿里授权码接口返回
    val authCode = MutableLiveData<String>()

    //易盾验证接口请求返回
    var verifyResult = MutableLiveData<YiDunVerifyModel.Result>()
    val yiDunVerified = MutableLiveData<Boolean>()
    //是否授绑微信
    val wechatBound = MutableLiveData<Boolean>()
    //提现按钮文字
    val withdrawButtonText = MutableLiveData<String>()
    //是否认证手机号
    val phoneBound = MutableLiveData<Boolean>()

    /**
     * Observers that attach right after construction see these starting values rather than null.
     * The count text starts at zero people.
     */
    init {
        loading.value = false
        submitEnabled.value = true
        todayWithdrawCount.value = "今日已有0人提现"
        withdrawButtonText.value = "去提现"
    }

    /**
     * Called only from getWechatAccessToken's success callback, so the token and openid come from
     * that response. The profile is published app-wide before the bind request starts, and sex is
     * turned into a string for that request.
     */
    private fun getWechatUserInfo(access_token: String, openid: String) {
        requestNoCheck(
            { apiService.getUserInfo(access_token, openid) },
            {
                appViewModel.wxUserInfo.value = it
                bindWechatInfo(
                    it.headimgurl, it.city, it.sex.toString(), it.nickname,
                    it.openid, it.province, it.unionid
                )
                // The openid is stored only when the response has a non-empty one, so a blank
                // value never replaces a saved id.
                if (!TextUtils.isEmpty(it.openid)) {
                    KeyValueStore.putString("KEY_WX_OPEN_ID", it.openid)
                }
            },
            {
                ToastUtil.showToast("错误:" + it.errorMsg)
            })
    }

    private fun bindWechatInfo(
        headimgurl: String,
        city: String,
        sex: String,
        nickname: String,
        openid: String,
        province: String,
        unionid: String
    ) {
        // Only a success callback is given, so on success the only outputs are the stored flag and
        // the toast. No LiveData here changes.
        requestRepository.bindWechat(
            headimgurl,
            city,
            sex,
            nickname,
            openid,
            province,
            unionid,
            ToastOnFailObserver({
                KeyValueStore.putBool("IS_SUCCESS_WECHAT", true)
                ToastUtil.showToast("绑定微信成功")
            })
        )
    }
    /**
     * 获取阿里授权码
     */
    fun requestGetALiPayAuth() {
        requestRepository.aliAuth(ToastOnFailObserver( {
            // authCode is updated only for a non-null result, so a null response leaves the
            // previous code in place.
            if (it != null) {
                authCode.value = it.authStr
            }
        }))
    }

    fun requestWithdrawDeposit(type: String, withdraw_id: String, pay_type: String, type_rd: String) {
        requestRepository.requestWithdrawDeposit(type, withdraw_id, pay_type, type_rd, ToastOnFailObserver({
            // The result is tagged with the pay_type that was requested, so observers of
            // depositSuccessData can tell the channel apart.
            if (it != null) {
                it.payType = pay_type
            }
            // This runs outside the null check, so a null result is still posted.
            appViewModel.depositSuccessData.value = it
        }))
    }

    fun requestYiDunVerify(validate: String, captchaId: String) {
        requestRepository.requestYiDunVerify(validate, captchaId, ToastOnFailObserver({
            if (it != null) {
                verifyResult.value = it
            }
        }))
    }

    fun bindALiPayInfo(user_id: String, alipay_open_id: String, auth_code: String) {
        requestRepository.bindAliPay(user_id, alipay_open_id, auth_code, ToastOnFailObserver({
            KeyValueStore.putBool("IS_SUCCESS_ALIPAY", true)
            ToastUtil.showToast("绑定支付宝成功")
        }))
    }

    fun bindYDInfo(token: String, accessToken: String) {
        requestRepository.requestYiDunPhoneAuth(
            token,
            accessToken,
            RequestManagerFailKT({
                KeyValueStore.putBool("IS_SUCCESS_PHONE", true)
                ToastUtil.showToast("认证手机号成功")
                appViewModel.bindPhoneSuccess.value = true
            }, {
                appViewModel.bindPhoneSuccess.value = false
            })
        )
    }

    /**
     * Entry point of the WeChat chain. Only a successful response moves on to the profile fetch,
     * and a failure stops the chain after a toast.
     */
    fun getWechatAccessToken(appid: String, secret: String, code: String, grant_type: String) {
        requestNoCheck(
            { apiService.getAccessToken(appid, secret, code, grant_type) },
            {
                getWechatUserInfo(it.accessToken, it.openid)
            },
            {
                ToastUtil.showToast("错误:" + it.errorMsg)
            })
    }
}
