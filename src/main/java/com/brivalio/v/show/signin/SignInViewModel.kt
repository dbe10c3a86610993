/*
 * Connects the sign-in screens to repository requests and hands the results back through LiveData.
 * Each request method creates a repository and passes its arguments on. It also passes a
 * RequestManagerFailKT that holds two callbacks. The first callback writes the result, and the
 * second usually writes false or null. Observers read outcomes from the matching LiveData rather
 * than from return values, so they must accept null on most of these streams.
 */
package com.brivalio.v.show.signin

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.NewerSecondSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.createRepository

class SignInViewModel : BaseViewModel() {

    //第X天次签到信息
    val secondSignInInfoLiveData = MutableLiveData<NewerSecondSignInWithdrawInfoBean>()

    //签到提现结果
    val withdrawResultLiveData = MutableLiveData<NewerSignInWithdrawResultBean?>()

    val phoneAuthLiveData = MutableLiveData<Boolean>()

    val verifyErrorLiveData = MutableLiveData<YiDunVerifyErrorBean.Result>()

    val verifyResultLiveData = MutableLiveData<YiDunVerifyModel.Result>()

    /**
     * 第X天签到信息
     */
    fun requestNewerSecondSignInData(day: String) {
        // Only the first callback writes to the LiveData; the second one is empty, so observers
        // keep the last day's info and get no signal when a request fails.
        createRepository().requestNewerSecondSignInData(day, RequestManagerFailKT({
            secondSignInInfoLiveData.value = it
        }, {}))
    }

    /**
     * 易盾手机认证
     */
    fun requestYiDunPhoneAuth(
        token: String,
        accessToken: String
    ) {
        createRepository().requestYiDunPhoneAuth(
                token,
                accessToken,
                RequestManagerFailKT({ _: YIDunAuthBean.Result? ->
                    phoneAuthLiveData.value = true
                }, {
                    phoneAuthLiveData.value = false
                })
        )
    }

    /**
     * 易盾验证
     */
    fun requestYiDunVerify(
            validate: String,
            captcha_id: String
    ) {
        createRepository().requestYiDunVerify(
            validate,
            captcha_id,
                RequestManagerFailKT({
                    verifyResultLiveData.value = it
                }, {
                    // Null here tells observers that verification did not produce a result; they
                    // must check for it before reading fields.
                    verifyResultLiveData.value = null
                })
        )
    }

    fun requestNewerSignInWithdrawResult(
        money: String,
        type: String,
        withdraw_id: String,
        prepay: String,
        pay_type: String
    ) {
        // The five strings go to the repository unchanged and in this order; swapping any of them
        // changes the request.
        createRepository().requestNewerSignInWithdrawResult(
            money,
            type,
            withdraw_id,
            prepay,
            pay_type,
            RequestManagerFailKT({
                withdrawResultLiveData.value = it
            }, {
                withdrawResultLiveData.value = null
            })
        )
    }

    /**
     * Takes no input; whatever the first callback receives, or null from the second, is published
     * to verifyErrorLiveData.
     */
    fun reportYiDunVerifyError() {
        createRepository().reportYiDunVerifyError(
                RequestManagerFailKT({
                    verifyErrorLiveData.value = it
                }, {
                    verifyErrorLiveData.value = null
                })
        )
    }
}
