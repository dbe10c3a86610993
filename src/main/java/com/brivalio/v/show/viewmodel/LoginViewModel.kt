/*
 * Handles WeChat and Alipay account binding and a target-withdraw query, publishing each outcome
 * through LiveData for the UI to observe. WeChat binding is a chain of calls: getWechatAccessToken
 * exchanges an auth code for a token, getWechatUserInfo fetches the profile and updates shared app
 * state, and bindWechatInfo sends that profile to the backend. When a bind succeeds, a flag is
 * saved in KeyValueStore before the LiveData gets true.
 */
package com.brivalio.v.show.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import com.garrilix.mvvm.net.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.requestNoCheck
import unnamed.AppConfigHolder
import unnamed.BaseRequestModel
import unnamed.KeyValueStore
import unnamed.ToastUtil
import unnamed.createRepository

class LoginViewModel : BaseViewModel()  {
    val targetWithdrawResult = MutableLiveData<TargetWithdrawResultBean>()
    val aliPayAuth = MutableLiveData<String>()
    val wechatBindResult = MutableLiveData<Boolean>()
    val aliBindResult = MutableLiveData<Boolean>()
    /**
     * Only called from getWechatAccessToken's success callback. Shared user info and the config
     * user name are updated before the bind request starts, and the open id is saved only when it
     * is non-empty.
     */
    private fun getWechatUserInfo(access_token:String,openid:String){
        requestNoCheck({apiService.getUserInfo(access_token,openid)},
            {
                appViewModel.userInfo.value = it
                AppConfigHolder.config.userData.uname = it.nickname
                bindWechatInfo(it.headimgurl,it.city,it.sex.toString(),it.nickname,it.openid,it.province,it.unionid)
                if (!TextUtils.isEmpty(it.openid)){
                    KeyValueStore.putString("KEY_WX_OPEN_ID",it.openid)
                }
            },
            {
                ToastUtil.showToast("错误:${it.errorMsg}")
            }
        )
    }

    private fun bindWechatInfo(headimgurl:String,city:String,sex:String,nickname:String,openid:String,province:String,
                               unionid:String){
        // When the account is already bound to another user, wechatBindResult gets no value, so
        // observers see nothing for that case.
        createRepository().bindWechat(headimgurl,city,sex,nickname,openid,province,unionid,
        RequestManagerFailKT<BaseRequestModel>({ _: BaseRequestModel? ->
            KeyValueStore.putBool("IS_SUCCESS_WECHAT",true)
            wechatBindResult.value = true
        },{
            // Already bound to another account: only prompt, otherwise report the failure
            it.errMsg.takeIf { it == "此微信号已绑定别的账号" }
                ?.also {
                    ToastUtil.showToast("可以返回重新绑定其他微信号")
                } ?: run {
                    wechatBindResult.value = false
                }
        }))
    }






    /**
     * If either step fails, the user only sees a toast and no LiveData is updated.
     */
    fun getWechatAccessToken(appid:String,secret:String,code:String,grant_type:String){
        requestNoCheck({apiService.getAccessToken(appid,secret,code,grant_type)},
            {
                getWechatUserInfo(it.accessToken,it.openid)
            },
            {
                ToastUtil.showToast("错误:${it.errorMsg}")
            }
        )
    }




    fun requestTargetWithdrawResult(){
        createRepository().targetWithdraw(
            RequestManagerFailKT({
                targetWithdrawResult.value = it
            },{
                // Observers get null on failure and must handle it.
                targetWithdrawResult.value = null
            })
        )
    }

    fun requestAliPayAuth(){
        createRepository().aliAuth(
            ToastOnFailObserver<ALiAuthModel.Result>{it?.also {
                aliPayAuth.value = it.authStr
            }}
        )
    }

    /**
     * Every failure posts false, unlike the WeChat bind, which has a special case.
     */
    fun bindALiPayInfo(user_id:String, alipay_open_id:String, auth_code:String){
        createRepository().bindAliPay(user_id, alipay_open_id, auth_code,
        RequestManagerFailKT<BaseRequestModel>({ _: BaseRequestModel? ->
            KeyValueStore.putBool("IS_SUCCESS_ALIPAY",true)
            aliBindResult.value = true
                             },{
                aliBindResult.value = false
        }))
    }

}
