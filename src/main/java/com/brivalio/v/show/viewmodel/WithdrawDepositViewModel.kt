/*
 * Backs a withdrawal screen by holding display strings and user data as LiveData. It fires
 * repository requests whose results land either in this model's LiveData or in the shared
 * appViewModel. Every request uses ToastOnFailObserver with only a success lambda, and most
 * success lambdas ignore a null result. Adding a withdrawal count and making a random withdrawal
 * both reload the deposit list on success, which refreshes the shared red-packet data and bind
 * flags.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.NewGetRedPaperModel
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.BaseRequestModel
import unnamed.KeyValueStore
import unnamed.createRepository

/**
 * <pre>
 * Module     : 主要用于处理提现相关功能的视图模型。
 * Description :
</pre> *
 */
class WithdrawDepositViewModel : BaseViewModel() {
    val loginState = MutableLiveData<Boolean>()
    val nickname = MutableLiveData<String>()
    val balanceLabel = MutableLiveData<String>() // 用户余额

    val withdrawAmount = MutableLiveData<String>() // 提现金额
    val withdrawHint = MutableLiveData<String>() // 提现描述
    val depositDesc = MutableLiveData<String>() // 服务端返回提现描述
    val balanceText = MutableLiveData<String>() // 余额描述
    val circleRedBean = MutableLiveData<HomeCircleRedBean>()
    val redPaperResult = MutableLiveData<NewGetRedPaperModel.Result>() // 领取红包信息
    val depositNote = MutableLiveData<String>() // 提现说明

    val userInfo = MutableLiveData<MeFragmentResult>()

    /**
     * Starts as logged in with a guest nickname until callers set other values.
     */
    init {
        loginState.value = true
        nickname.value = "昵称：游客"
    }

    fun requestCircleYuanBao(fc: String) {
        createRepository().requestCircleYuanBao(fc, ToastOnFailObserver<HomeCircleRedBean>({ result ->
            if (result != null) {
                circleRedBean.value = result
            }
        }))
    }

    fun requestAddWithDrawNum() {
        createRepository().addWithDrawNum(ToastOnFailObserver<BaseRequestModel>({
            // Chained so that a successful count change is followed by a fresh deposit list in the
            // shared state.
            requestGetVideoDepositList()
        }))
    }

    fun requestRandomWithdrawal() {
        createRepository().randomWithdrawal(ToastOnFailObserver<BaseRequestModel>({
            requestGetVideoDepositList()
        }))
    }

    fun requestNewGetRedPaper() {
        // The shared balance is turned into text with toString, so an unset balance is sent as the
        // string "null".
        val sing = appViewModel.balanceLiveData.value.toString()
        createRepository().newGetRedPaper(sing, ToastOnFailObserver<NewGetRedPaperModel.Result>({ result ->
            if (result != null) {
                redPaperResult.value = result
            }
        }))
    }

    fun requestGetVideoDepositList() {
        createRepository().getVideoDepositList(ToastOnFailObserver<RedPaperModel.Result>({ result ->
            if (result != null) {
                KeyValueStore.putString("INCOME_STATEMENT_URL",result.gZeUrl)
                // Results go to the shared appViewModel rather than to this model's LiveData, so
                // other screens observing it see the update too.
                appViewModel.redPaperData.value = result
                // A bind flag is true only for the exact string "true"; any other value, including
                // null or "TRUE", gives false.
                appViewModel.wxBindLiveData.value = result.wxIsBn == "true"
                appViewModel.zfBindLiveData.value = result.zfIsBn == "true"
            }
        }))
    }

    fun requestUserPageData() {
        // Only a non-null result updates userInfo, so a null success keeps the previous user data.
        createRepository().getUserMe(ToastOnFailObserver<MeFragmentResult>({ result ->
            if (result != null) {
                userInfo.value = result
            }
        }))
    }
}
