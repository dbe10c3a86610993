/*
 * post sends the WeChat profile fields to ApiTask.bindWechat and turns the answer into one of the
 * two Callback calls.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.network.mvvm.ApiTask

/** Binds the WeChat account read from WeChat to the signed-in user (Users/bindwx). */
class HttpRequest(private val callback: Callback) {

    interface Callback {
        fun onFailure(errorMsg: String)

        fun onResponse(code: Int, response: String)
    }

    /** token is the user's; the request's header carries it. */
    fun post(token: String, bean: WechatBean) {
        // Null profile fields are sent as empty strings; three further arguments are always empty.
        ApiTask().bindWechat(
            bean.headimgurl ?: "", "", "", bean.nickname ?: "", bean.openid ?: "", "", bean.unionid ?: "",
            object : ApiTask.ApiCallback<BaseRequestModel> {
                override fun onSuccess(data: BaseRequestModel?, code: Int, msg: String?) {
                    callback.onResponse(code, msg ?: "")
                }

                override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                    // A server error still reaches onResponse with its code; only other failures
                    // go to onFailure.
                    if (serverError) callback.onResponse(errCode, errMsg ?: "") else callback.onFailure(errMsg ?: "")
                }
            })
    }
}
