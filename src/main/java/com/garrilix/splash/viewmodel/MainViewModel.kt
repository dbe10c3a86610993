/*
 * Asks the repository whether a newer version exists and publishes any non-null result through
 * updateInfo for observers. Failures go to ToastOnFailObserver and never reach the LiveData.
 */
package com.garrilix.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class MainViewModel : BaseViewModel() {

    val updateInfo: MutableLiveData<UpdateInfoBean> = MutableLiveData()

    fun requestNewVersion(version: String) {
         createRepository().checkVersion(version, "", ToastOnFailObserver {
                it?.let { updateInfo.value = it }
            })
    }


}
