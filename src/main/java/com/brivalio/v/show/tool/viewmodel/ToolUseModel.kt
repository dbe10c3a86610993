/*
 * Runs two independent requests, the page configuration and the version check, and each one writes
 * its result to its own LiveData.
 */
package com.brivalio.v.show.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class ToolUseModel : BaseViewModel(){

    val meConfigLiveData = MutableLiveData<MeFragmentResult>()
    val updateInfoLiveData = MutableLiveData<UpdateInfoBean>()
    private val postOperationrResultLiveData = MutableLiveData<Any>()

    fun requestMePageConfigTool() {
        createRepository().fetchMePageConfigTool(ToastOnFailObserver {
            // A null configuration is dropped, so observers keep the previous value.
            if (it != null) {
                meConfigLiveData.value = it
            }
        })
    }

    fun requestNewVersion(version: String) {
        createRepository().checkVersion(version, "",ToastOnFailObserver {
            // Unlike the configuration request, this sets the value even when it is null, so
            // observers of updateInfoLiveData can receive null.
            updateInfoLiveData.value = it
        })
    }
}
