/*
 * Runs one Alipay authorization per call on its own thread. Alipay's answer becomes either a toast
 * or an AliAccessToken value.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.appViewModel

/**
 * Opens Alipay with an auth string the backend signed (AuthTask, off the main thread); a granted
 * authorization (resultStatus 9000, result_code 200) goes to appViewModel.aliAccessTokenEvent.
 */
object ShareHelper {

    /**
     * Returns the object itself, for Java callers that expect an instance.
     */
    @JvmStatic
    fun getInstance() = this

    fun openUrl(appurl: String?, activity: Activity?) {
        if (activity == null) return
        Thread {
            // A null appurl is sent as empty text rather than skipped.
            val result = AuthTask(activity).authV2(appurl ?: "", true)
            ThreadUtils.runOnMain {
                // The "?" prefix lets Uri read Alipay's result string as a query, so result_code,
                // user_id and the other fields come out as parameters. A missing result fails the
                // result_code check.
                val fields = Uri.parse("?" + (result["result"] ?: ""))
                if (result["resultStatus"] != "9000" || fields.getQueryParameter("result_code") != "200") {
                    // Shows memo when Alipay gives one; otherwise it shows a fixed message.
                    ToastUtil.showToast(result["memo"] ?: "支付宝授权失败")
                } else {
                    appViewModel.aliAccessTokenEvent.value = AliAccessToken().apply {
                        userId = fields.getQueryParameter("user_id") ?: ""
                        aliPayOpenId = fields.getQueryParameter("alipay_open_id") ?: ""
                        authCode = fields.getQueryParameter("auth_code") ?: ""
                    }
                }
            }
        }.start()
    }
}
