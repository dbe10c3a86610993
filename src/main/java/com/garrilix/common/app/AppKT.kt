/*
 * Keeps one process-wide view model through which sign-in, withdraw, tab and draw-video state pass
 * between screens and dialogs. It is built directly as a top-level value rather than through a
 * ViewModelProvider, so no lifecycle owner clears it and it lives as long as the process. Its
 * MutableLiveData fields hand their last value to any observer that starts watching later.
 */
package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.model.videoshow.DepositSuccessModel
import com.garrilix.common.model.videoshow.RedPaperModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import unnamed.WechatUserInfo

/** The app-wide view model: state that screens share. */
class AppViewModel : ViewModel() {
    /** The WeChat user read by a page's WeChat login or a sign-in (the target withdraw's WeChat bind). */
    val userInfo = MutableLiveData<WechatUserInfo>()
    /** The WeChat account last read by a WeChat sign-in or bind. */
    val wechatData = MutableLiveData<WechatBean>()

    /** Set when the SMS page bound a phone number for a flow that named no position. */
    val bindPhoneSuccess = EventLiveData<Boolean>()

    /** The token of a one-tap phone check asked for with no position. */
    val yiDunAuthLiveData = EventLiveData<com.garrilix.common.model.videoshow.YiDunAuthModel>()

    /** A granted Alipay authorization (ShareHelper), for the screen that asked for it. */
    val aliAccessTokenEvent = me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData<unnamed.AliAccessToken>()
    /** True once the account is cancelled and the user logged out. */
    val loggedOut = MutableLiveData<Boolean>()
    /** The bottom tab to switch to (its index). */
    val tabIndex = MutableLiveData<Int>()
    /** Set to 0 when a dialog's button sends the user on to the videos. */
    val clockInLiveData = MutableLiveData<Int>()

    // wallet-b: the wallet page, its withdraw sheet and their dialogs
    /** The withdraw options, balances and rules last read (txinfo3). */
    val redPaperData = EventLiveData<RedPaperModel.Result>()
    /** The result of the last withdrawal made. */
    val depositSuccessData = EventLiveData<DepositSuccessModel.Result>()
    /** The WeChat user info last read by a WeChat bind. */
    val wxUserInfo = EventLiveData<WechatUserInfo>()
    /**
     * This class only creates the channels from here to zfBindLiveData and gives them no values.
     * What each one carries is set by the screens that post to it.
     */
    val circleRewardAdEvent = EventLiveData<Int>()
    val dismissWithdrawDialogEvent = EventLiveData<Boolean>()
    val withdrawTabEvent = EventLiveData<Int>()
    val randomWithdrawalEvent = EventLiveData<Boolean>()
    val addWithdrawNumEvent = EventLiveData<Boolean>()
    val rewardSuccessEvent = EventLiveData<Boolean>()
    val resetSelectionEvent = EventLiveData<Boolean>()
    val authCodeEvent = EventLiveData<String>()
    val withdrawIdEvent = EventLiveData<String>()
    val withdrawTypeEvent = EventLiveData<Int>()
    /**
     * The auth results, the balance and the bind flags are MutableLiveData, so a screen that
     * starts observing late still gets the last value.
     */
    val wechatAuthSuccessEvent = MutableLiveData<Boolean>()
    val alipayAuthSuccessEvent = MutableLiveData<Boolean>()
    val withdrawDialogShown = MutableLiveData<Boolean>()
    val balanceLiveData = MutableLiveData<String>()
    val wxBindLiveData = MutableLiveData<Boolean>()
    val zfBindLiveData = MutableLiveData<Boolean>()

    // draw video
    /** The token of the user the draw-video page last set, and its state (1 active, 0 reset). */
    val tokenLiveData = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<Int>()
}

/**
 * Built once when the file's class loads; every screen shares this one instance.
 */
@JvmField
val appViewModel = AppViewModel()

/**
 * Returns the same shared instance as appViewModel.
 */
fun getAppViewModel() = appViewModel
