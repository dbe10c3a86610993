/*
 * Sends analytics events through one ApiTask shared by the whole process, and lets callers flush
 * it.
 */
package unnamed

import com.garrilix.common.network.mvvm.ApiTask
import kotlin.jvm.JvmStatic

object EventTracker {

    private var tracker: ApiTask? = null

    @JvmStatic
    fun flush() {
        // Does nothing until trackEvent has run once, since the task is created only there.
        tracker?.flush()
    }

    @JvmStatic
    fun trackEvent(
        event_id: String,
        param1: String? = "",
        param2: String? = "",
        param3: String? = "",
        param4: String? = ""
    ) {
        // The task is created on first use and reused for every later event.
        if (tracker == null) tracker = ApiTask()

        tracker?.trackEvent(
            event_id,
            param1,
            param2,
            param3,
            param4,
            object : ApiTask.ApiCallback<BaseRequestModel> {
                override fun onSuccess(data: BaseRequestModel?, status: Int, msg: String?) {
                }

                override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {
                }
            })
    }

}
