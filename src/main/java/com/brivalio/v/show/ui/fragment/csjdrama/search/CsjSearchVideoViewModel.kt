/*
 * Runs a paged keyword search for dramas through the DJX SDK and posts each result to dramasData
 * as a ListDataUiState. In searchDramas a refresh resets page to 1, each success advances it, and
 * hasMore is true only when a full page of pageSize items came back.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService.IDJXDramaCallback
import com.bytedance.sdk.djx.model.DJXDrama
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ListDataUiState

class CsjSearchVideoViewModel : BaseViewModel() {

    val tag = "SearchVideoViewModel"

    //默认第一页
    var page = 1

    //每页请求多少条
    val pageSize = 10

    //请求的数据
    val dramasData = MutableLiveData<ListDataUiState<out DJXDrama>>()
    val messageData = MutableLiveData<String>()

    fun searchDramas(isRefresh: Boolean, searchKey : String?) {
        if (isRefresh) {
            page = 1
        }
        // If the SDK has not started, nothing is requested or posted.
        if (DJXSdk.isStartSuccess()) {
            // A null key is searched as an empty string.
            DJXSdk.service().searchDrama(searchKey ?: "", true, page, pageSize, object : IDJXDramaCallback {
                override fun onSuccess(p0: MutableList<DJXDrama>?, p1: MutableMap<String, Any>?) {
                    Log.d(tag, "onSuccess() called with: p0 = ${p0}, p1 = ${p1}")
                    page++
                    val isFirstEmpty = isRefresh && p0.isNullOrEmpty()
                    val isListEmpty = pageSize <= (p0?.size ?: 0)
                    dramasData.value = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isFirstEmpty = isFirstEmpty,
                        hasMore = isListEmpty,
                        listData = p0 ?: arrayListOf()
                    )
                }

                // page is not advanced on error, so a retry repeats the same page.
                override fun onError(p0: Int, p1: String?) {
                    Log.d(tag, "onError() called with: p0 = ${p0}, \n\np1 = ${p1}")
                    dramasData.value = ListDataUiState(
                        isSuccess = false,
                        isRefresh = isRefresh
                    )
                }
            })
        }
    }


}
