/*
 * Sends one award request through AdReportApi, acting as its own result callback, and forwards the
 * outcome to the listener: the result bean on success, the error message on failure. Both paths
 * log the code and message; on failure the listener is called before logging.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean
import com.garrilix.common.network.AdReportApi

class EnvelopeAwardRequester(private var listener: EnvelopeAwardListener) :
    AdReportApi.ResultCallback<EnvelopeAwardResultBean> {

    private val TAG = EnvelopeAwardRequester::class.java.simpleName
    private var client = AdReportApi()

    fun requestAward() {
        client.request(this)
    }

    override fun onSuccess(t: EnvelopeAwardResultBean, code: Int, msg: String?) {
        LogUtil.d(TAG, "status = $code msg = $msg")
        listener.onAwardSuccess(t)
    }

    override fun onFail(isServerError: Boolean, errCode: Int, errMsg: String) {
        listener.onAwardError(errMsg)
        LogUtil.d(TAG, "serverError = $isServerError errCode = $errCode errMsg = $errMsg")
    }

}
