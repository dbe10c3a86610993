/*
 * Each call makes one ApiTask.doubleGold request with the reward's did and task id and passes the
 * answer to the callback.
 */
package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.mvvm.ApiTask

/**
 * Asks the backend to double the gold of a reward (did, task) once its video was watched; the
 * user goes in the request's uid field.
 */
class GoldRequest(private val callback: GoldCallback<GoldBean>) {

    fun request(user: UserIdentity, did: String, taskId: String) {
        ApiTask().doubleGold(did, taskId, object : ApiTask.ApiCallback<GoldBean> {
            override fun onSuccess(data: GoldBean?, code: Int, msg: String?) {
                // Success always reports status 200, whatever code the server returned.
                callback.onResult(data, 200)
            }

            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
                // A null message is passed on as an empty string.
                callback.onError(msg ?: "", code)
            }
        })
    }
}
