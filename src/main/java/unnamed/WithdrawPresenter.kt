/*
 * Sends four requests through one AdReportApi: the captcha check, the captcha failure report, the
 * phone check and the withdrawal. Each outcome goes to the single callback, tagged with an int
 * that names the request, either a ModelRequestType ordinal or 211. The screen tells answers apart
 * only by that tag and by whether onSuccess or onFail was called. Two requests of the same kind in
 * flight at once therefore cannot be told apart.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.AdReportApi
import com.garrilix.common.network.mvvm.ApiTask

/**
 * The withdraw requests of a withdraw screen: the captcha check, the phone check (request type 211)
 * and the withdrawal itself; each answer goes to the callback.
 */
class WithdrawPresenter(activity: Activity, private val callback: ResultCallback2<Any>) {

    private val api = AdReportApi()

    /**
     * Adapter for requests whose answer is passed on unchecked. Any success forwards the data
     * unchanged, and the server's code and message are dropped. Any failure forwards the message,
     * or an empty string when there is none.
     */
    private fun <T : Any> answer(type: Int) = object : ApiTask.ApiCallback<T> {
        override fun onSuccess(data: T?, code: Int, msg: String?) {
            callback.onSuccess(data, type)
        }

        override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
            callback.onFail(errMsg ?: "", type)
        }
    }

    fun submitCaptcha(validate: String, captchaId: String?) {
        // The tag is the enum constant's position, so reordering ModelRequestType changes the
        // number the screen receives.
        val type = ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal
        api.verifyCaptcha(validate, captchaId ?: "", object : AdReportApi.ResultCallback<YiDunVerifyModel.Result> {
            override fun onSuccess(data: YiDunVerifyModel.Result?, code: Int, msg: String?) {
                // Success is judged by the body, not by the transport. Data whose result is false,
                // or no data at all, is reported through onFail with a fixed message under the
                // same tag. A null captchaId is sent as an empty string.
                if (data?.result == true) callback.onSuccess(data, type) else callback.onFail("验证失败，请重新验证!", type)
            }

            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                callback.onFail(errMsg ?: "", type)
            }
        })
    }

    fun onCaptchaFailed() {
        val type = ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal
        api.reportVerifyError(object : AdReportApi.ResultCallback<YiDunVerifyErrorBean.Result> {
            override fun onSuccess(data: YiDunVerifyErrorBean.Result?, code: Int, msg: String?) {
                // Even a successful report ends in onFail. The server's captcha_verify_out_text
                // becomes the message, or an empty string when it is absent.
                callback.onFail(data?.captcha_verify_out_text ?: "", type)
            }

            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                callback.onFail(errMsg ?: "", type)
            }
        })
    }

    fun submitWechatToken(token: String, accessToken: String) {
        api.requestYiDunPhoneAuth(token, accessToken, answer<YIDunAuthBean.Result>(211))
    }

    /**
     * The arguments reach api.withdraw in its own order (withdraw_id, money, prepay, type,
     * pay_type), which differs from this method's parameter order.
     */
    fun submitWithdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        api.withdraw(withdraw_id, money, prepay, type, pay_type,
            answer<WithdrawResult>(ModelRequestType.NEW_TI_XIAN_MODEL.ordinal))
    }
}
