package com.garrilix.splash

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.report.AppStartTracker
import com.garrilix.common.app.AppConfig
import com.garrilix.splash.activity.AgreementActivity
import com.garrilix.splash.activity.HomeSplashActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.garrilix.splash.dialog.UserAgreementDialog
import com.garrilix.statistics.Statistics
import com.garrilix.tool.ToolWebActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.SplashShowFlagUitls
import unnamed.UserManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
        UserManager.getInstance().clear()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
    }

    private fun launchApp(): Activity = ScreenDriver.launch(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), HomeSplashActivity::class.java)
    )

    /** The consent screen the first run reaches, with its dialog shown. */
    private fun consent(): Pair<AgreementActivity, View> {
        val agreement = ScreenDriver.next(launchApp()) as AgreementActivity
        var dialog: UserAgreementDialog? = null
        assertTrue(ScreenDriver.runUntil {
            dialog = agreement.supportFragmentManager.findFragmentByTag("UserAgreementDialog") as UserAgreementDialog?
            dialog?.isShowing() == true
        })
        return agreement to dialog!!.requireView()
    }

    @Test
    fun firstRunAsksForConsentAndAgreeingLeadsToTheMainScreen() {
        val (agreement, dialog) = consent()
        assertEquals("用户协议与隐私政策", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        val splash = ScreenDriver.next(agreement)
        assertTrue(splash is HomeSplashActivity)
        assertTrue(ScreenDriver.next(splash!!) is ToolMainActivity)
    }

    @Test
    fun disagreeingClosesTheApp() {
        val (agreement, dialog) = consent()
        dialog.findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(agreement.isFinishing)
        assertNull(shadowOf(agreement).nextStartedActivity)
    }

    @Test
    fun laterRunGoesFromTheSplashStraightToTheMainScreenWithTheConfigsTabs() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        val main = ScreenDriver.next(launchApp()) as ToolMainActivity
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        assertEquals(listOf("剧场", "打卡", "红包群", "赚钱"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun toolModeGoesFromTheSplashToTheBundledPage() {
        SplashShowFlagUitls.markAgreed()
        server.config["tool_mode"] = 1
        server.config["storeKpSwitch"] = false
        val tool = ScreenDriver.next(launchApp()) as ToolWebActivity
        val page = tool.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("file:///android_asset/h5/index.html", shadowOf(page).lastLoadedUrl)
        assertTrue(tool.assets.open("h5/index.html").reader().readText().contains("<title>喜看多多</title>"))
    }

    @Test
    fun backOnTheMainScreenAsksBeforeClosing() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        val main = ScreenDriver.next(launchApp()) as ToolMainActivity
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(main.isFinishing)
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        ScreenDriver.runUntil { popup.findViewById<View>(R.id.tv_confirm) != null }
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun splashAdFromTheConfigShowsAndTheAppMovesOnWhenItCloses() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = true
        val splash = launchApp()
        val adContainer = splash.findViewById<ViewGroup>(R.id.ad_splash_content)
        assertTrue(ScreenDriver.runUntil { adContainer.childCount > 0 })
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertTrue(ScreenDriver.next(splash) is ToolMainActivity)
        assertEquals(0, adContainer.childCount)
    }

    @Test
    fun theStartAndTheTimeInTheAppAreReportedWhenTheAppGoesToTheBackground() {
        // a fresh process: the start not reported yet, no screen of an earlier test in the foreground
        AppStartTracker::class.java.getDeclaredField("startPending").apply { isAccessible = true }.setBoolean(null, true)
        Statistics::class.java.getDeclaredField("foregroundActivityCount").apply { isAccessible = true }.setInt(Statistics.getInstance(), 0)
        SplashShowFlagUitls.markAgreed()
        // a start after consent: the Application starts the statistics
        AppConfig.instance.onAgreementAccepted()
        server.config["xxlKpSwitch"] = false
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup()
        assertTrue(ScreenDriver.runUntil { shadowOf(splash.get()).peekNextStartedActivity() != null })
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "1" } })
        Thread.sleep(1100)
        splash.pause().stop()
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "2" && it["runtime"]!!.toInt() >= 1 } })
    }
}
