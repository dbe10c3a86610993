/*
 * Adapts AdReportApi callbacks to a ResultCallback. Each request passes this object as its
 * callback, and each outcome is logged and forwarded to listener.
 */
package unnamed

import com.garrilix.common.network.AdReportApi

class HongbaoRequester(private var listener: ResultCallback) : AdReportApi.RequestCallback<Any> {
    private val tag = HongbaoRequester::class.java.simpleName

    private var requester: AdReportApi

    init {
        requester = AdReportApi()
    }


    fun requestByType(type: String) {
        requester.requestByType(type, this)
    }

    fun openHongbao(hongbao_id: String) {
        requester.openHongbao(hongbao_id, this)
    }

    fun cancel() {
        requester.cancel(this)
    }

    /**
     * Only data reaches listener; code and msg are only logged.
     */
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        LogUtils.d(tag, "status = $code msg = $msg")

        listener.onSuccess(data)

    }

    /**
     * listener gets errMsg alone, before the log line; serverError and errCode are only logged.
     */
    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String) {
        listener.onError(errMsg)

        LogUtils.d(
            tag,
            "serverError = $serverError errCode = $errCode errMsg = $errMsg"
        )
    }
}
