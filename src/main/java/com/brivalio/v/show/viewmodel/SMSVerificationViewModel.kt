/*
 * Sends a verification code to a phone number and binds a phone number with a code through the
 * repository. Each RequestManagerFailKT takes a success lambda first and a failure lambda second.
 * A code request publishes true or false to codeSentResult, and a bind that succeeds publishes
 * true to bindPhoneResult.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.VerificationCodeModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository
import unnamed.ToastUtil.showToast
import unnamed.BaseRequestModel

/**
 * <pre>
 * Module     : 主要用于处理短信验证码发送和手机号绑定的视图模型。
 * Description :
</pre> *
 */
class SMSVerificationViewModel : BaseViewModel() {

    val codeSentResult = MutableLiveData<Boolean>()
    /**
     * Only ever set to true here; a failed bind shows a toast and leaves this value unchanged, so
     * observers never receive false.
     */
    val bindPhoneResult = MutableLiveData<Boolean>()

    fun getVerificationCode(phone: String) {
        createRepository().getVerifyCode(phone, RequestManagerFailKT<VerificationCodeModel.Result>({
            codeSentResult.value = true
            showToast("获取验证码成功")
        }, {
            // Failure posts false before the toast, so observers can tell a failed send from one
            // that has not answered yet.
            codeSentResult.value = false
            showToast(it.errMsg)
        }))
    }

    fun bindPhoneInfo(phone: String, code: String) {
        createRepository().bindPhone(phone, code, RequestManagerFailKT<BaseRequestModel>({ _: BaseRequestModel? ->
            bindPhoneResult.value = true
        }, {
            showToast(it.errMsg)
        }))
    }
}
