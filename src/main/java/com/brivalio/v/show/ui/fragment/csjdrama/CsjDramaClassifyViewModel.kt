/*
 * Loads pages of dramas from the DJX SDK and publishes them to uiState as UI models, and
 * separately reads recent watch history into dramaLiveData. requestDramasList is the entry point:
 * it rejects overlapping calls through isLoading, resets page on refresh, and picks a source. The
 * source is either an id list from requestGetVedioIds followed by all-drama pages filtered against
 * those ids, or one category's pages. Every SDK callback that ends a load clears isLoading and
 * posts a ListDataUiState. toUiItems keeps a counter across calls, so placeholder rows keep their
 * spacing from page to page.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.GsonBuilder
import com.garrilix.common.bean.drama.GetVedioIdsBean
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.room.manager.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DPDramaModel
import unnamed.ListDataUiState
import unnamed.createRepository
import unnamed.runOnMainThread

class CsjDramaClassifyViewModel : BaseViewModel() {

    private val tag = "DPDramaViewModel2"

    /**
     * Set only in requestDramasList and cleared only inside callbacks, so it stays true for the
     * whole chain of an id fetch, a by-id request or the filtered retries.
     */
    var isLoading = false
    var finished = false
    /**
     * One-based page number for the paged SDK calls; it goes back to 1 on refresh and is advanced
     * by the all-drama and category success callbacks, never by the by-id request.
     */
    var page = 1
    var category: String = ""
    var isAll = false
    /**
     * While true, id mode fetches the id list first; it is cleared once that id list has been
     * handled, so later non-refresh loads go straight to all-drama pages.
     */
    var firstLoad = true
    /**
     * A page counts as possibly followed by more when the SDK returns at least this many dramas.
     */
    val pageSize = 10

    val loadingState = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<ListDataUiState<DPDramaModel>>()
    val dramaLiveData = MutableLiveData<List<DJXDrama>>()

    /**
     * Holds the ids from the last id fetch; filterWatched drops these ids from all-drama pages so
     * dramas already shown by id do not appear again.
     */
    val idList: ArrayList<Long> = ArrayList()

    fun requestGetVedioIds(
        onSuccessCallback: (GetVedioIdsBean?) -> Unit,
        onFailedCallback: (RequestFailModel) -> Unit
    ) {
        createRepository().request(
            requestManager = RequestManagerFailKT(
                onSuccessCallback = { onSuccessCallback(it) },
                onFailedCallback = { onFailedCallback(it) },
            )
        )
    }

    /**
     * Counts every drama passed through toUiItems during the view model's lifetime and is never
     * reset, so placeholder positions carry on across pages.
     */
    private var itemCounter = 0
    private var firstAdIndex = 6      // 第一个插入项的位置
    private var adInterval = 16       // 第一个之后，每隔 16 个插入一项

    private fun loadAllDramas(isRefresh: Boolean) {
        if (DJXSdk.isStartSuccess()) {
            val callback = object : IDJXService.IDJXDramaCallback {
                override fun onError(p0: Int, p1: String?) {
                    isLoading = false
                    uiState.value = ListDataUiState(isSuccess = false, isRefresh = isRefresh)
                }

                override fun onSuccess(
                    p0: List<DJXDrama>?,
                    p1: MutableMap<String, Any>?
                ) {
                    // Advanced before filtering so that a retry below asks for the next page, not
                    // the same one.
                    page++
                    val list = filterWatched(p0)
                    // A non-empty page that filters down to nothing triggers another request while
                    // isLoading stays true; an empty page from the SDK stops the recursion through
                    // the else branch.
                    if ((p0?.size ?: 0) > 0 && (list?.size ?: 0) == 0) {
                        Log.e(tag, "过滤后是空的，继续请求")
                        loadAllDramas(isRefresh)
                    } else {
                        isLoading = false
                        uiState.value = ListDataUiState(
                            isSuccess = true,
                            isRefresh = isRefresh,
                            isFirstEmpty = isRefresh && (p0?.isEmpty() == true),
                            hasMore = pageSize <= (p0?.size ?: 0),
                            listData = toUiItems(list)
                        )
                    }
                }

            }
            DJXSdk.service().requestAllDrama(page, pageSize, true, callback)
        }
    }

    /**
     * Requests every id in idList in one call with no paging, which is why hasMore is always true:
     * the next load continues with loadAllDramas.
     */
    private fun requestDramaByIds(isRefresh: Boolean) {
        if (DJXSdk.isStartSuccess()) {
            val callback = object : IDJXService.IDJXDramaCallback {
                override fun onError(code: Int, msg: String?) {
                    isLoading = false
                    uiState.value = ListDataUiState(isSuccess = false, isRefresh = isRefresh)
                }

                override fun onSuccess(
                    list: List<DJXDrama>?,
                    extraMap: MutableMap<String, Any>?
                ) {
                    firstLoad = false
                    isLoading = false
                    uiState.value = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isFirstEmpty = isRefresh && (list?.isEmpty() == true),
                        hasMore = true,
                        listData = toUiItems(list)
                    )
                }
            }
            DJXSdk.service().requestDrama(idList, callback)
        }
    }

    /**
     * Category pages are not filtered against idList.
     */
    private fun requestDramasByCategory(
        category: String, isRefresh: Boolean
    ) {
        if (DJXSdk.isStartSuccess()) {
            val callback = object : IDJXService.IDJXDramaCallback {
                override fun onError(p0: Int, p1: String?) {
                    Log.e(tag, "onError() called with: p0 = $p0, p1 = $p1")
                    isLoading = false
                    uiState.value = ListDataUiState(isSuccess = false, isRefresh = isRefresh)
                }

                override fun onSuccess(
                    p0: List<DJXDrama>?,
                    p1: MutableMap<String, Any>?
                ) {
                    Log.d(tag, "requestDramaByCategory ->size=${p0?.size} category=${category} p0 = ${p0}, p1 = ${p1}")
                    page++
                    isLoading = false
                    uiState.value = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isFirstEmpty = isRefresh && (p0?.isEmpty() == true),
                        hasMore = pageSize <= (p0?.size ?: 0),
                        listData = toUiItems(p0)
                    )
                }
            }
            DJXSdk.service().requestDramaByCategory(category, page, pageSize, callback)
        }
    }

    fun requestDramasList(
        isRefresh: Boolean,
        classifyName: String,
        useIds: Boolean
    ) {
        // Also prevents isLoading from being set when the SDK is not started, because the private
        // loaders do nothing in that case.
        if (isLoading || !DJXSdk.isStartSuccess()) return
        isLoading = true
        if (isRefresh) {
            page = 1
        }
        if (useIds) {
            // A refresh asks for the ids again, so the list starts over as on the first load.
            if (firstLoad || isRefresh) {
                requestGetVedioIds(onSuccessCallback = {
                    idList.clear()
                    if (it?.id_list.isNullOrEmpty()) {
                        firstLoad = false
                        // With no ids, the first all-drama page is loaded as a refresh even when
                        // the caller did not ask for one.
                        loadAllDramas(true)
                    } else {
                        idList.addAll(it.id_list)
                        Log.d(tag, "onSuccess() called with: ids:${idList}")
                        requestDramaByIds(isRefresh)
                    }
                }, onFailedCallback = {
                    isLoading = false
                    uiState.value = ListDataUiState(isSuccess = false, isRefresh = isRefresh)
                })
            } else {
                // After the first load, id mode pages through all dramas. Page is still 1 after
                // the by-id request, so the first call asks for page 1.
                loadAllDramas(false)
            }
        } else {
            requestDramasByCategory(classifyName, isRefresh)
        }
    }

    /**
     * 获取最近10条播放记录
     */
    fun getLastWatchLimit10() {
        val gson = GsonBuilder().create()
        // The Room query and the JSON parsing run on the IO dispatcher; each history row stores
        // its drama as JSON in dramaData.
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<DJXDrama>()
            DatabaseManager.instance.historyDao().queryLastWatchLimit10().forEach {
                val dramaJson = it.dramaData
                val dbDrama = gson.fromJson(dramaJson, DJXDrama::class.java)
                list.add(dbDrama)
            }
            // Sets the value from the main thread, because LiveData.setValue must be called there.
            runOnMainThread {
                dramaLiveData.value = list
            }
        }
    }

    /**
     * 过滤掉 id 已在 idList 中的短剧
     */
    fun filterWatched(p0: List<DJXDrama>?): List<DJXDrama>? {
        // An empty idList returns the same list instance; otherwise a new filtered list is
        // returned, and null input stays null.
        return if (idList.isEmpty()) {
            p0
        } else {
            p0?.filter {
                val contains = idList.contains(it.id)
                if (contains) {
                    Log.d(tag, "过滤： ${it.id}")
                }
                !contains
            }?.toMutableList()
        }
    }

    /**
     * Each drama gets a model whose first value alternates 0, 1, 0… by running count, and a
     * type-11 row with no drama follows the 6th, 22nd, 38th… drama overall. For example, the first
     * page of 10 gives 11 rows, the second gives 10, and the third gives a placeholder after its
     * second drama (count 22).
     */
    fun toUiItems(list: List<DJXDrama>?): ArrayList<DPDramaModel> {
        val ret = ArrayList<DPDramaModel>()
        // Null input yields an empty list and leaves the counter unchanged.
        list ?: return ret
        for (i in list.indices) {
            itemCounter++
            val model = list[i]
            ret.add(DPDramaModel((itemCounter - 1) % 2, itemType = 12, dpDrama = model))
            if (itemCounter == firstAdIndex || (itemCounter - 6) % adInterval == 0) { // 后续每隔 16 个
                ret.add(DPDramaModel(itemType = 11, dpDrama = null))
            }
        }
        return ret
    }
}
