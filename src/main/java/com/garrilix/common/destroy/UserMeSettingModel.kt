/*
 * Fetches the user profile, version-update info and the account-clearing result through ApiTask,
 * and publishes each into its own LiveData for the UI to observe. Each request method builds a
 * fresh ApiTask and passes a ToastOnFailObserver lambda that writes the received value into the
 * matching LiveData.
 */
package com.garrilix.common.destroy

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import java.util.Objects
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class UserMeSettingModel : BaseViewModel() {

    val nicknameLiveData = MutableLiveData<String>()
    val userMeLiveData = MutableLiveData<MeFragmentResult>()

    val updateInfoLiveData = MutableLiveData<UpdateInfoBean>()

    val clearUserLiveData = MutableLiveData<Objects>()


    fun requestUserInfo() {
        ApiTask().getUserMe(ToastOnFailObserver {
            if (it != null) {
                userMeLiveData.value = it
                // The nickname text comes from the same response, so it changes only together with
                // userMeLiveData, and a null response leaves both untouched.
                nicknameLiveData.value = "昵称：" + it.user.uname
            }
        })
    }

    fun checkUpdate(version: String, type: String) {
        ApiTask().checkVersion(version, type, ToastOnFailObserver {
            // Unlike requestUserInfo, there is no null check here, so whatever the observer
            // receives is stored as it is.
            updateInfoLiveData.value = it
        })

    }

    fun clearUser() {
        ApiTask().clearUser(ToastOnFailObserver {
            it?.let {
                clearUserLiveData.value = it
            }


            clearUserLiveData.value = it
        })
    }

}
