/*
 * Runs one RTA target request and routes its result. checkRta starts the request with this object
 * as the ApiTask callback. On success the is_rta_target flag is written into the shared
 * AppConfigHolder.config before the listener sees the bean. On failure the shared flag is left as
 * it was and only the message is passed on.
 */
package unnamed

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.mvvm.ApiTask

class RtaTargetChecker(
    private val listener: RtaCheckCallback
) : ApiTask.ApiCallback<RtaIsTargetBean> {

    private val TAG = RtaTargetChecker::class.java.simpleName
    private val repository = ApiTask()

    override fun onSuccess(bean: RtaIsTargetBean?, status: Int, msg: String?) {
        LogUtil.d(TAG, "status = $status msg = $msg")
        // bean 或其字段为空时按 false 处理
        val appConfig: AppConfigBean = AppConfigHolder.config
        // This runs before listener.onResult, so code in the listener already reads the updated
        // flag.
        appConfig.isIs_rta_target = bean?.is_rta_target ?: false
        listener.onResult(bean)
    }

    override fun onFail(
        serverError: Boolean,
        errCode: Int,
        errMsg: String
    ) {
        // Only errMsg reaches the listener. serverError and errCode go to the log alone.
        listener.onFailure(errMsg)
        LogUtil.d(TAG, "serverError = $serverError errCode = $errCode errMsg = $errMsg")
    }

    fun checkRta() {
        repository.requestRtaIsTarget(this)
    }
}
