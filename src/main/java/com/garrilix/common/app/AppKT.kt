package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.tx.WechatBean

/** The app-wide view model: state that screens share. */
class AppViewModel : ViewModel() {
    /** The WeChat account last read by a WeChat sign-in or bind. */
    val wechatData = MutableLiveData<WechatBean>()
    /** True once the account is cancelled and the user logged out. */
    val loggedOut = MutableLiveData<Boolean>()
    /** The bottom tab to switch to (its index). */
    val tabIndex = MutableLiveData<Int>()
    /** Set to 0 when a dialog's button sends the user on to the videos. */
    val clockInLiveData = MutableLiveData<Int>()
}

@JvmField
val appViewModel = AppViewModel()

fun getAppViewModel() = appViewModel
