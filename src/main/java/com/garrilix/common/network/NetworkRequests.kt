/*
 * Creates a new request object on each call and registers its flush with the view model, so
 * clearing the model cancels every call still running on that object.
 */
package com.garrilix.common.network

import androidx.lifecycle.ViewModel
import com.garrilix.common.network.mvvm.ApiTask

/**
 * Request objects owned by a view model: their calls still running are cancelled when it is cleared.
 */
object NetworkRequests {

    @JvmStatic
    fun getAdReportApi(owner: ViewModel): AdReportApi = AdReportApi().also { owner.addCloseable { it.flush() } }

    @JvmStatic
    fun adApi(owner: ViewModel): ApiTask = ApiTask().also { owner.addCloseable { it.flush() } }
}
