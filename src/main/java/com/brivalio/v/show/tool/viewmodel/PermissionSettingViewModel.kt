/*
 * Fetches the permission setting through the repository and publishes each non-null result to the
 * LiveData that PermissionSettingFragment observes.
 */
package com.brivalio.v.show.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.userbean.PermissionSettingBean
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class PermissionSettingViewModel : BaseViewModel() {

    val permissionSettingLiveData = MutableLiveData<PermissionSettingBean>()

    fun requestPermissionSetting() {
        createRepository().fetchPermissionSetting(ToastOnFailObserver { bean ->
            if (bean != null) {
                permissionSettingLiveData.value = bean
            }
        })
    }
}
