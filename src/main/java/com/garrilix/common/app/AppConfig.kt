package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.garrilix.statistics.Statistics
import com.tencent.mmkv.MMKV
import unnamed.KeyValueStore
import unnamed.NetworkStatus

/**
 * The Application: opens the key-value store at start and starts usage statistics once the user has
 * agreed to the terms; holds the app-wide switches the start screens read.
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
        if (isAgreed()) onAgreementAccepted()
    }

    /** KEY_SHOW_GUIDE stays true until the consent screen marks the terms agreed. */
    fun isAgreed() = !KeyValueStore.getBool("KEY_SHOW_GUIDE", true)

    fun onAgreementAccepted() {
        if (statisticsStarted) return
        statisticsStarted = true
        Statistics.init(this)
    }

    /** No ad before the user has agreed to the terms. */
    fun isAdDisabled() = !isAgreed()

    fun isSplashAllowed() = isAgreed()

    /** A splash ad already loading for another splash screen is not loaded twice. */
    fun isSplashSkipped() = splashLoading

    fun setSplashLoading(loading: Boolean) {
        splashLoading = loading
    }

    /** A VPN in use blocks the feed mode (NetworkStatus.isOnline tells whether one is up). */
    fun isAppBlocked() = NetworkStatus.isOnline(this)

    /** From Android 10 the phone state and shared storage give the app nothing to ask for. */
    fun isPermissionRequestSkipped() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun shouldShowProgress() = isAgreed()

    companion object {
        @JvmStatic
        lateinit var instance: AppConfig

        @JvmStatic
        val context: Context get() = instance

        /** Whether a full-screen popup of the app may show now (BaseFullPopupView). */
        private var popupVisible = true

        @JvmStatic
        fun setPopupVisible(visible: Boolean) {
            popupVisible = visible
        }
    }
}
