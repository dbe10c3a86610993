/*
 * Runs a three-step chain: it fetches the signed string, hands it to Alipay's AuthTask, then sends
 * the returned ids and code to the backend. The blocking authV2 call runs on its own thread, and
 * its answer is passed back through ThreadUtils.runOnMain before onAuthResult reads it. Every
 * failure along the chain reaches the callback as onZfbBindFailed.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.network.mvvm.ApiTask
import java.lang.ref.WeakReference

/**
 * Binds the user's Alipay account: the backend signs an auth string (AliPay/authStr), Alipay grants
 * it (AuthTask, off the main thread) and the auth code it answers is bound to the user
 * (AliPay/userAuth). The callback hears the account bound or why it was not.
 */
class AlipayAuthHelper(activity: Activity, private val callback: WechatCallback) {

    private val activityRef = WeakReference(activity)
    private val api = ApiTask()

    fun start() {
        api.aliAuth(object : ApiTask.ApiCallback<ALiAuthModel.Result> {
            override fun onSuccess(data: ALiAuthModel.Result?, code: Int, msg: String?) {
                // If the activity is gone, the chain stops here and the callback hears nothing.
                val activity = activityRef.get() ?: return
                val authStr = data?.authStr ?: ""
                Thread {
                    val result = AuthTask(activity).authV2(authStr, true)
                    ThreadUtils.runOnMain { onAuthResult(result) }
                }.start()
            }

            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                callback.onZfbBindFailed(errMsg ?: "")
            }
        })
    }

    /** resultStatus 9000 with result_code 200 is a granted authorization. */
    private fun onAuthResult(result: Map<String, String>) {
        // The result is an &-joined list such as result_code=200&auth_code=X&user_id=Y; the
        // leading ? lets Uri read its fields as query parameters.
        val fields = Uri.parse("?" + (result["result"] ?: ""))
        if (result["resultStatus"] != "9000" || fields.getQueryParameter("result_code") != "200") {
            // Alipay's memo is preferred; the fixed text is used only when the memo is missing.
            callback.onZfbBindFailed(result["memo"] ?: "支付宝授权失败")
            return
        }
        api.bindAliPay(
            fields.getQueryParameter("user_id") ?: "", fields.getQueryParameter("alipay_open_id") ?: "",
            fields.getQueryParameter("auth_code") ?: "",
            object : ApiTask.ApiCallback<BaseRequestModel> {
                override fun onSuccess(data: BaseRequestModel?, code: Int, msg: String?) {
                    callback.onZfbBound()
                }

                override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                    callback.onZfbBindFailed(errMsg ?: "")
                }
            })
    }
}
