/*
 * Receives the result of an RTA target check: the bean, which may be null, or an error message.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

interface RtaCheckCallback {
    fun onResult(result: RtaIsTargetBean?)
    fun onFailure(errMsg: String?)
}
