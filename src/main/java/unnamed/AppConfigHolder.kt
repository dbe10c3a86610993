/*
 * load makes one request. On success it replaces the shared config, stores the returned user's uid
 * and token and the tool_mode, and then tells the listener. The listener is matched by type, so
 * any other object hears nothing.
 */
package unnamed

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.AdReportApi
import com.garrilix.common.network.mvvm.ApiTask

/**
 * Loads the app config from the backend and holds the last one loaded for the whole app. The
 * listener is the splash (HttpCallback) or the consent screen (AdLoadListener).
 */
class AppConfigHolder(private val listener: Any) {

    companion object {
        @JvmField
        var config = AppConfigBean()
    }

    fun load() {
        ApiTask().fetchAppConfig(object : ApiTask.ApiCallback<AppConfigBean> {
            override fun onSuccess(data: AppConfigBean?, code: Int, msg: String?) {
                // A null body leaves the previous config in place, yet the listener still hears
                // the success.
                if (data != null) {
                    config = data
                    data.userData?.let { UserManager.getInstance().save(it.uid, it.token) }
                    KeyValueStore.putInt("KEY_TO_MAIN_ACTIVITY", data.tool_mode)
                }
                when (listener) {
                    is HttpCallback -> listener.onStartLoad(code, msg ?: "")
                    is AdLoadListener -> listener.onStartLoad(code, msg ?: "")
                }
            }

            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
                when (listener) {
                    is HttpCallback -> listener.onAdFailed(msg ?: "")
                    is AdLoadListener -> if (serverError) listener.onAdError(code, msg ?: "") else listener.onAdFailed(msg ?: "")
                }
            }
        })
    }
}
