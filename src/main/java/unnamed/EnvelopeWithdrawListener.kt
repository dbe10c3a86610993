/*
 * Receives red-envelope withdrawal info, possibly null, or an error message.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean

interface EnvelopeWithdrawListener {
    fun onWithdrawInfo(bean: EnvelopeWithdrawInfoBean?)

    fun onError(errMsg: String?)
}
