/*
 * Reports a withdrawal outcome: a success flag with its result, or an error text.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean

interface EnvelopeWithdrawCallback {
    fun onWithdrawResult(success: Boolean?, resultBean: EnvelopeWithdrawResultBean?)
    fun onWithdrawError(error: String?)
}
