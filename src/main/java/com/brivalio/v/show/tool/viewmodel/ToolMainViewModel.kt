/*
 * Loads the news type names and publishes the result's tap list, which ToolMainFragment turns into
 * tabs and pages.
 */
package com.brivalio.v.show.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.NewsTypeNameModel
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class ToolMainViewModel : BaseViewModel(){

    val newsTypeLiveData = MutableLiveData<List<NewsTypeNameModel.Result.Tap>>()

    fun requestGetNewsTypeNameList() {
        createRepository().fetchNewsTypeNameList(ToastOnFailObserver {result ->
            if (result != null) {
                newsTypeLiveData.value = result.tap
            }
        })
    }
}
