/*
 * Fetches withdrawal info for one red envelope through AdReportApi and hands the answer to the
 * listener given at construction: the bean on success, the error message on failure. The presenter
 * registers itself as the API callback, so results reach the listener through onSuccess or onFail.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean
import com.garrilix.common.network.AdReportApi

class EnvelopeWithdrawInfoPresenter constructor(listener:EnvelopeWithdrawListener) : AdReportApi.ResultCallback<EnvelopeWithdrawInfoBean> {

    private val TAG = EnvelopeWithdrawInfoPresenter::class.java.simpleName

    private  var api: AdReportApi = AdReportApi()
    private var callback: EnvelopeWithdrawListener =listener


    override fun onSuccess(bean: EnvelopeWithdrawInfoBean?, status: Int, msg: String?) {
        LogUtil.d(TAG, "status = $status msg = $msg")
        callback.onWithdrawInfo(bean)
    }

    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String) {
        callback.onError(errMsg)
        LogUtil.d(TAG, "serverError = $serverError errCode = $errCode errMsg = $errMsg")
    }

    fun requestWithdrawInfo(hongbao_id: String) {
        api.getWithdrawInfo(hongbao_id, this)
    }
}
