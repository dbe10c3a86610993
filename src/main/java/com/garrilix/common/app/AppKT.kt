package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.tx.WechatBean
import unnamed.WechatUserInfo

/** The app-wide view model: state that screens share. */
class AppViewModel : ViewModel() {
    /** The WeChat user read by a page's WeChat login. */
    val userInfo = MutableLiveData<WechatUserInfo>()
    /** The WeChat account last read by a WeChat sign-in or bind. */
    val wechatData = MutableLiveData<WechatBean>()

    /** Set when the SMS page bound a phone number for a flow that named no position. */
    val bindPhoneSuccess = MutableLiveData<Boolean>()

    /** The token of a one-tap phone check asked for with no position. */
    val yiDunAuthLiveData = MutableLiveData<com.garrilix.common.model.videoshow.YiDunAuthModel>()

    /** The WeChat user a sign-in read (the target withdraw's WeChat bind). */
    val userInfo = MutableLiveData<unnamed.WechatUserInfo>()

    /** A granted Alipay authorization (ShareHelper), for the screen that asked for it. */
    val aliAccessTokenEvent = me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData<unnamed.AliAccessToken>()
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
