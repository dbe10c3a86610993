/*
 * Loads short-drama lists from the DJX SDK and posts every outcome to dramasData as a
 * ListDataUiState, while classifyData separately receives the category bean. requestDramasList is
 * the entry point. For the first tab it fetches an id list from the repository, loads those dramas
 * by id, and then pages through all dramas with the known ids filtered out. Other tabs page
 * through one named category. page is a single counter shared by every path, and it is reset only
 * when requestDramasList gets isRefresh.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService.IDJXDramaCallback
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.common.bean.drama.GetVedioIdsBean
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ListDataUiState
import unnamed.createRepository

class CsjSearchIntroductionViewModel : BaseViewModel() {

    val tag = "CsjSearchIntroductionViewModel"

    //默认第一页
    var page = 1

    //每页请求多少条
    val pageSize = 10

    //请求的数据
    val dramasData = MutableLiveData<ListDataUiState<DJXDrama>>()

    /**
     * Set only from the success lambda in requestSearchClassification, which passes no failure
     * handler.
     */
    val classifyData = MutableLiveData<DramaFenleiBean>()

    /**
     * Loads the current page of the named category. Because hasMore means "the page was full", a
     * last page of exactly pageSize items still reports more, and the next call then returns an
     * empty page with hasMore false.
     */
    private fun requestCategoryDramas(classifyName: String, isRefresh: Boolean) {
        // If the SDK has not started, no request is sent and dramasData is not updated.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaByCategory(
                classifyName,
                page,
                pageSize,
                object : IDJXDramaCallback {
                    override fun onSuccess(p0: MutableList<DJXDrama>?, p1: MutableMap<String, Any>?) {
                        // page advances before the result is posted, so the next load-more asks
                        // for the following page. For example, a refresh sets page to 1 and this
                        // success makes it 2. With pageSize 10, a page of 10 items gives hasMore
                        // true and a page of 7 gives false.
                        page++
                        val isListEmpty = pageSize <= (p0?.size ?: 0)
                        // Only a refresh that returns an empty list counts. A null list does not,
                        // because null?.isEmpty() is null rather than true.
                        val isFirstEmpty = isRefresh && p0?.isEmpty() == true
                        dramasData.value =
                            ListDataUiState(
                                isSuccess = true,
                                isRefresh = isRefresh,
                                isFirstEmpty = if (isFirstEmpty) true else false,
                                hasMore = isListEmpty,
                                listData = p0 ?: arrayListOf()
                            )
                    }

                    // page is left unchanged on error, so a retry asks for the same page.
                    override fun onError(p0: Int, p1: String?) {
                        dramasData.value =
                            ListDataUiState(
                                isSuccess = false,
                                isRefresh = isRefresh
                            )
                    }
                })
        }
    }

    private fun requestAllDramas(isRefresh: Boolean) {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestAllDrama(page, pageSize, true, object : IDJXDramaCallback {
                override fun onSuccess(p0: MutableList<DJXDrama>?, p1: MutableMap<String, Any>?) {
                    page++
                    val resultList = filterOutKnownDramas(p0)
                    // A non-empty page that filters down to nothing requests the next page at
                    // once, with page already advanced, and posts nothing for it. For example, if
                    // page 2 holds only known ids, page 3 is requested next. The loop ends at an
                    // empty raw page or at a page where something is left.
                    if ((p0?.size ?: 0) > 0 && (resultList?.size ?: 0) == 0) {
                        Log.e(tag, "过滤后是空的，继续请求")
                        requestAllDramas(isRefresh = isRefresh)
                    } else {
                        // isFull comes from the raw page p0, while listData comes from resultList, so
                        // dramas already in idList are left out of the list.
                        val isListEmpty = pageSize <= (p0?.size ?: 0)
                        // This branch is reached only when the raw page is empty or at least one
                        // drama survived the filter, so isFirstEmpty here can only come from an
                        // empty raw page.
                        val isFirstEmpty = isRefresh && p0?.isEmpty() == true
                        dramasData.value =
                            ListDataUiState(
                                isSuccess = true,
                                isRefresh = isRefresh,
                                isFirstEmpty = if (isFirstEmpty) true else false,
                                hasMore = isListEmpty,
                                listData = resultList?.toMutableList() ?: arrayListOf()
                            )
                    }
                }

                override fun onError(p0: Int, p1: String?) {
                    dramasData.value =
                        ListDataUiState(
                            isSuccess = false,
                            isRefresh = isRefresh
                        )
                }

            })
        }
    }

    /**
     * Stays true until the id-list dramas load once. After that, first-tab requests fall through
     * to requestAllDramas, except a refresh, which loads the id list again.
     */
    var needIdList = true
    /**
     * Ids from requestGetVedioIds. They are used for the by-id request and to filter later
     * requestAllDramas pages, and they are cleared whenever a new id list arrives.
     */
    val idList = arrayListOf<Long>()

    /**
     * Loads every id in one call without paging. page is not advanced, and hasMore is always true,
     * so the next load-more falls through to requestAllDramas from the current page.
     */
    private fun requestDramaByIds(isRefresh: Boolean) {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDrama(idList, object : IDJXDramaCallback {
                override fun onSuccess(p0: MutableList<DJXDrama>?, p1: MutableMap<String, Any>?) {
                    // Cleared only on success, so after a failed by-id load the next first-tab
                    // call fetches the id list again.
                    needIdList = false
                    val isFirstEmpty = isRefresh && p0?.isEmpty() == true
                    dramasData.value =
                        ListDataUiState(
                            isSuccess = true,
                            isRefresh = isRefresh,
                            isFirstEmpty = if (isFirstEmpty) true else false,
                            hasMore = true,
                            listData = p0 ?: arrayListOf()
                        )
                }

                override fun onError(p0: Int, p1: String?) {
                    dramasData.value =
                        ListDataUiState(
                            isSuccess = false,
                            isRefresh = isRefresh
                        )
                }

            })
        }
    }

    /**
     * isFirst selects the first tab, and classifyName is used only when isFirst is false.
     */
    fun requestDramasList(isRefresh: Boolean, classifyName: String, isFirst: Boolean) {
        if (isRefresh) {
            page = 1
        }
        if (isFirst) {
            // A refresh refetches the id list every time, even after it has loaded once.
            if (needIdList || isRefresh) {
                requestGetVedioIds(onSuccessCallback = {
                    idList.clear()
                    if (it?.id_list.isNullOrEmpty()) {
                        // An empty id list turns off the by-id step. It loads all dramas
                        // unfiltered, since idList is now empty, and posts them with isRefresh
                        // true whatever the caller passed.
                        needIdList = false
                        requestAllDramas(isRefresh = true)
                    } else {
                        idList.addAll(it?.id_list.orEmpty())
                        Log.d(tag, "onSuccess() called with: ids:${idList}")
                        requestDramaByIds(isRefresh = isRefresh)
                    }
                }, onFailedCallback = {
                    dramasData.value =
                        ListDataUiState(
                            isSuccess = false,
                            isRefresh = isRefresh
                        )
                })
            } else {
                // Load-more after the id list has loaded continues through all dramas from the
                // shared page.
                requestAllDramas(false)
            }
        } else {
            //请求某个分类的短剧列表
            requestCategoryDramas(classifyName, isRefresh)
        }
    }

    fun requestGetVedioIds(
        onSuccessCallback: (bean: GetVedioIdsBean?) -> Unit,
        onFailedCallback: (bean: RequestFailModel) -> Unit
    ) {
        // The callbacks are wrapped in a RequestManagerFailKT, so the repository reports the
        // parsed bean, which may be null, on success and a RequestFailModel on failure.
        createRepository().request(RequestManagerFailKT<GetVedioIdsBean>({ bean ->
            onSuccessCallback.invoke(bean)
        }, {
            onFailedCallback.invoke(it)
        }))
    }

    //去掉已按id列表请求过的短剧
    fun filterOutKnownDramas(list: List<DJXDrama>?): List<DJXDrama>? {
        // With no known ids the input is returned as it is, including null.
        if (idList.isEmpty()) {
            return list
        }
        // Each drama.id is checked against idList with a linear contains, and the result is a new
        // mutable list.
        return list?.filterNot { drama ->
            val remove = idList.contains(drama.id)
            if (remove) {
                Log.d(tag, "过滤： ${drama.id}")
            }
            remove
        }?.toMutableList()
    }

    fun requestSearchClassification() {
        createRepository().requestDramaFenlei(RequestManagerFailKT<DramaFenleiBean>({ bean ->
            classifyData.value = bean
        }))
    }

}
