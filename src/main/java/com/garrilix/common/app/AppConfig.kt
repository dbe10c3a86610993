package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.brivalio.view.show.ui.util.MessageReceiver
import com.garrilix.djx.DjxHelper
import com.garrilix.statistics.Statistics
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityStack
import unnamed.CommonUtils
import unnamed.KeyValueStore
import unnamed.NetworkStatus
import unnamed.OperationResult

/**
 * The Application: opens the key-value store and keeps the activity stack and the usage statistics'
 * activity count from the start, and starts the ad SDK and the short-drama SDK once the user has
 * agreed to the terms (the usage reports begin then too, from the splash's AppStartTracker); holds
 * the app-wide switches the start screens read.
 */
class AppConfig : Application() {

    private var splashLoading = false
    private var statisticsStarted = false

    /** Set when the app leaves for an outside sign-in or check (WeChat, Alipay, captcha). */
    var fromAuthorize = false
    var wxAuthStarted = false

    val isDebug: Boolean get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        // counts activities from the first one; its listeners (the reports) come only after consent
        Statistics.init(this)
        if (isAgreed()) onAgreementAccepted()
    }

    /** KEY_SHOW_GUIDE stays true until the consent screen marks the terms agreed. */
    fun isAgreed() = !KeyValueStore.getBool("KEY_SHOW_GUIDE", true)

    fun onAgreementAccepted() {
        if (statisticsStarted) return
        statisticsStarted = true
        CommonUtils.initSdk(this)
        // the drama pages wait for the short-drama SDK's start on the event bus
        DjxHelper.init(this, "SDK_Setting.json")
        DjxHelper.start { isSuccess, _ -> EventBus.getDefault().post(OperationResult(isSuccess)) }
        // WeChat sign-in answers (WxAuthEvent) reach the bind presenter from here on
        MessageReceiver.register()
    }

    /** No ad before the user has agreed to the terms. */
    fun isAdDisabled() = !isAgreed()

    fun isSplashAllowed() = isAgreed()

    /** A splash ad already loading for another splash screen is not loaded twice. */
    fun isSplashSkipped() = splashLoading

    fun setSplashLoading(loading: Boolean) {
        splashLoading = loading
    }

    /** A VPN in use blocks the feed mode (NetworkStatus.isVpnActive tells whether one is up). */
    fun isAppBlocked() = NetworkStatus.isVpnActive(this)

    /** From Android 10 the phone state and shared storage give the app nothing to ask for. */
    fun isPermissionRequestSkipped() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun shouldShowProgress() = isAgreed()

    /** The reward ad on screen: whether one is showing, its reward verified, its skip allowed. */
    private var adShowing = false
    private var rewardVerified = false
    private var skipAdEnabled = true

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    fun setRewardVerified(verified: Boolean) {
        rewardVerified = verified
    }

    fun setSkipAdEnabled(enabled: Boolean) {
        skipAdEnabled = enabled
    }

    /** 0 clears the reward of the last ad before another one shows. */
    fun resetRewardState(state: Int) {
        rewardVerified = state != 0
    }

    companion object {
        @JvmStatic
        lateinit var instance: AppConfig

        @JvmStatic
        val context: Context get() = instance

        /** The app's position id in its reports (EventPosition.positionId). */
        const val positionId = com.garrilix.common.event.EventPosition.positionId

        /** Whether a full-screen popup of the app shows now (BaseFullPopupView). */
        private var popupVisible = false

        @JvmStatic
        fun setPopupVisible(visible: Boolean) {
            popupVisible = visible
        }

        /** A VIP member: short_play_config.is_member other than 0 (no ads under the dialogs). */
        @JvmStatic
        fun isVip(): Boolean = (unnamed.AppConfigHolder.config.short_play_config?.is_member ?: 0) != 0

        /** The review mode (tool_mode): no ads on the screens that check it. */
        @JvmStatic
        fun isAuditMode(): Boolean = unnamed.AppConfigHolder.config.tool_mode != 0
    }
}
