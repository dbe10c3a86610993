/*
 * Holds the page-loaded flag and the clear-user result; requestClearUser calls ApiTask().clearUser
 * and stores whatever the observer's callback receives in clearUserResult, which LogOutFragment
 * watches.
 */
package com.garrilix.common.destroy

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.Objects

class LogOutViewModel : BaseViewModel() {
    val pageFinished = MutableLiveData<Boolean>()
    val clearUserResult = MutableLiveData<Objects?>()

    fun requestClearUser() {
        ApiTask().clearUser(ToastOnFailObserver { data: Objects? ->
            clearUserResult.value = data
        })
    }
}
