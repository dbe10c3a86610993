/*
 * Receives a red-envelope award outcome: the result bean or an error message.
 */
package unnamed

import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean

interface EnvelopeAwardListener {
    fun onAwardSuccess(mode: EnvelopeAwardResultBean)

    fun onAwardError(errMsg: String?)
}
