/*
 * Sends a red-envelope withdrawal request through AdReportApi and relays the reply to the callback
 * given at construction. requestWithdraw passes this presenter as the ResultCallback, so
 * AdReportApi answers through onSuccess or onFail.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean
import com.garrilix.common.network.AdReportApi

class EnvelopeWithdrawPresenter(listener: EnvelopeWithdrawCallback) :
    AdReportApi.ResultCallback<EnvelopeWithdrawResultBean> {
    private val tag = EnvelopeWithdrawPresenter::class.java.simpleName
    private var requestClient: AdReportApi = AdReportApi()
    private var callback = listener

    override fun onSuccess(mode: EnvelopeWithdrawResultBean?, status: Int, msg: String?) {
        LogUtil.i(tag, "status = $status msg = $msg")
        // Reports true with the bean whatever status came back; status and msg reach only the log.
        callback.onWithdrawResult(true, mode)
    }

    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String) {
        // Only errMsg reaches the callback; serverError and errCode are just logged.
        callback.onWithdrawError(errMsg)
        LogUtil.i(tag, "serverError = $serverError errCode = $errCode errMsg = $errMsg")
    }

    fun requestWithdraw(
        money: String,
        type: String,
        withdraw_id: String,
        prepay: String,
        pay_type: String
    ) {
        // Passes this object as the result callback, so replies arrive through onSuccess or
        // onFail.
        requestClient.withdrawEnvelope(money, type, withdraw_id, prepay, pay_type, this)
    }

}
