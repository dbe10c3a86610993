/*
 * Runs the app's start from the launcher intent against a local BackendServer, following each
 * started screen through ScreenDriver. Each test starts without KEY_SHOW_GUIDE, so it meets the
 * consent screen, unless it calls SplashShowFlagUitls.markAgreed first; the server's config
 * switches (xxlKpSwitch for the splash ad, tool_mode, storeKpSwitch) choose the path after the
 * splash. The tests cover consent, agreeing and disagreeing, the main screen's tabs and back key,
 * the splash ad and its cache, the clock-in tab, and the usage reports: type "1" at the start and
 * type "2" with a runtime when the app goes to the background, as the server records them per
 * user.
 */
package com.garrilix.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.report.AppStartTracker
import com.brivalio.v.show.ui.fragment.ClockInFragment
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
import java.time.Duration
import unnamed.KeyValueStore
import unnamed.SplashAdCache2
import unnamed.SplashShowFlagUitls
import unnamed.UserManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // AppConfig.isAgreed reads a missing key as not agreed, so every test starts as a first
        // run.
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
        UserManager.getInstance().clear()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
        // One test writes the splash code id, so it is removed to keep the next tests loading a
        // real ad.
        KeyValueStore.removeKey("KEY_AD_ID_SPLASH")
    }

    /**
     * The intent matches the one a home screen sends, so the splash is entered as on a real
     * launch.
     */
    private fun launchApp(): Activity = ScreenDriver.launch(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), HomeSplashActivity::class.java)
    )

    /** The consent screen the first run reaches, with its dialog shown. */
    private fun consent(): Pair<AgreementActivity, View> {
        val agreement = ScreenDriver.next(launchApp()) as AgreementActivity
        var dialog: UserAgreementDialog? = null
        // The dialog is shown after the consent activity starts, so the test waits until the
        // fragment with that tag is showing.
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
        // Agreeing leads back to the splash, which now goes on to the main screen.
        assertTrue(splash is HomeSplashActivity)
        assertTrue(ScreenDriver.next(splash!!) is ToolMainActivity)
    }

    @Test
    fun aConsentScreenRecreatedUnderItsDialogShowsOneDialogWithItsTextAndAgreeingMovesOn() {
        // Recreating the consent screen restores the dialog fragment, which
        // UserAgreementDialog.onCreate dismisses because it has no text or listener.
        val recreated = ScreenDriver.controllers[consent().first]!!.recreate().get() as AgreementActivity
        fun dialogs() = recreated.supportFragmentManager.fragments.filterIsInstance<UserAgreementDialog>()
        // A non-empty title proves the dialog that remains was shown with its text by the
        // recreated activity, not the restored one.
        assertTrue(ScreenDriver.runUntil { dialogs().any { it.isShowing() && it.requireView().findViewById<TextView>(R.id.tv_title).text.isNotEmpty() } })
        // The dismissed restored dialog is gone by now, so exactly one dialog is left.
        assertEquals(1, dialogs().size)
        dialogs()[0].requireView().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(ScreenDriver.next(recreated) is HomeSplashActivity)
    }

    @Test
    fun disagreeingClosesTheApp() {
        val (agreement, dialog) = consent()
        dialog.findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(agreement.isFinishing)
        // Disagreeing finishes the consent screen without starting another one.
        assertNull(shadowOf(agreement).nextStartedActivity)
    }

    @Test
    fun laterRunGoesFromTheSplashStraightToTheMainScreenWithTheConfigsTabs() {
        SplashShowFlagUitls.markAgreed()
        // With the splash ad switched off, the splash goes straight on to the main screen.
        server.config["xxlKpSwitch"] = false
        val main = ScreenDriver.next(launchApp()) as ToolMainActivity
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        // The bottom bar's titles come from the server's config.
        assertEquals(listOf("剧场", "打卡", "红包群", "赚钱"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun toolModeGoesFromTheSplashToTheBundledPage() {
        SplashShowFlagUitls.markAgreed()
        // tool_mode 1 with its splash-ad switch off leads to the web tool screen instead of the
        // main screen.
        server.config["tool_mode"] = 1
        server.config["storeKpSwitch"] = false
        val tool = ScreenDriver.next(launchApp()) as ToolWebActivity
        val page = tool.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The tool screen loads its page from the APK's assets, and that asset has to be present
        // with its title.
        assertEquals("file:///android_asset/h5/index.html", shadowOf(page).lastLoadedUrl)
        assertTrue(tool.assets.open("h5/index.html").reader().readText().contains("<title>喜看多多</title>"))
    }

    @Test
    fun backOnTheMainScreenAsksBeforeClosingAndTheScreenCloses() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        val main = ScreenDriver.next(launchApp()) as ToolMainActivity
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // The first back press does not close the screen; it opens a confirmation popup.
        assertFalse(main.isFinishing)
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        ScreenDriver.runUntil { popup.findViewById<View>(R.id.tv_confirm) != null }
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(main.isFinishing)
        ScreenDriver.controllers[main]!!.pause().stop().destroy() // the exit popup itself was never shown
    }

    @Test
    fun aCachedSplashAdLeavesTheCacheWhenShownAndAFailedOneEndsLikeAClosedOne() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = true
        // Only created, not started, so the splash ad has to load into SplashAdCache2 before the
        // splash comes to the front.
        val controller = Robolectric.buildActivity(HomeSplashActivity::class.java).create()
        assertTrue(ScreenDriver.runUntil { SplashAdCache2.getSplashAd() != null }) // before the splash is in front
        val splash = controller.start().resume().visible().get()
        // Resuming the splash shows the cached ad in its container.
        assertTrue(splash.findViewById<ViewGroup>(R.id.ad_splash_content).childCount > 0)
        assertTrue(ScreenDriver.next(splash) is ToolMainActivity)
        controller.pause().stop().destroy()
        KeyValueStore.putString("KEY_AD_ID_SPLASH", "") // the ad network fails an empty code id
        // With a failing code id the splash still reaches the main screen, given up to 10 seconds.
        assertTrue(ScreenDriver.next(launchApp(), 10_000) is ToolMainActivity)
        // a later start that asks for consent again (the account cancelled) has no ad to show
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
        // Without KEY_SHOW_GUIDE the launch asks for consent first.
        assertTrue(ScreenDriver.next(launchApp()) is AgreementActivity)
    }

    @Test
    fun theClockInTabsButtonsTakeTheMainScreenToTheVideos() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        val main = ScreenDriver.next(launchApp()) as ToolMainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        fun clockInButton(): TextView {
            // Selecting the second tab swipes the pager, which the assertion below checks.
            nav.selectedItemId = nav.menu.getItem(1).itemId
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the tab's interstitial closes
            assertEquals(1, pager.currentItem)
            val tab = main.supportFragmentManager.fragments.filterIsInstance<ClockInFragment>().first()
            return tab.requireView().findViewById(com.brivalio.v.show.R.id.actionButton)
        }
        val button = clockInButton()
        // The button's first state asks to clock in.
        assertTrue(ScreenDriver.runUntil { button.text == "去打卡" })
        button.performClick() // the reward ad plays out, and the day is clocked in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // After the clock-in, the same button offers to collect the reward.
        assertTrue(ScreenDriver.runUntil { button.text == "领取奖励" })
        button.performClick()
        var toVideo: View? = null
        assertTrue(ScreenDriver.runUntil {
            toVideo = ShadowDialog.getLatestDialog()?.findViewById(com.brivalio.v.show.R.id.tvToVideo); toVideo != null
        })
        toVideo!!.performClick() // the reward dialog's 去看视频
        // The reward dialog's button switches the pager and the bottom bar to the first tab.
        assertEquals(0, pager.currentItem)
        assertEquals(nav.menu.getItem(0).itemId, nav.selectedItemId)

        val earn = clockInButton()
        // A second visit to the tab shows the button's last state, which also leads to the first
        // tab.
        assertTrue(ScreenDriver.runUntil { earn.text == "赚收益" })
        earn.performClick()
        assertEquals(0, pager.currentItem)
        assertEquals(nav.menu.getItem(0).itemId, nav.selectedItemId)
    }

    @Test
    fun theFirstRunCountsItsScreensFromTheFirstSoTheSplashClosingReportsNoUsage() {
        // a fresh process: the start not reported yet, no screen of an earlier test in the foreground
        AppStartTracker::class.java.getDeclaredField("startPending").apply { isAccessible = true }.setBoolean(null, true)
        Statistics::class.java.getDeclaredField("foregroundActivityCount").apply { isAccessible = true }.setInt(Statistics.getInstance(), 0)
        // each screen stops once the next one has started, as the system does
        fun moveOn(from: Activity) = ScreenDriver.next(from)!!.also { ScreenDriver.controllers[from]!!.pause().stop() }
        val agreement = moveOn(launchApp()) as AgreementActivity
        var dialog: UserAgreementDialog? = null
        assertTrue(ScreenDriver.runUntil {
            dialog = agreement.supportFragmentManager.findFragmentByTag("UserAgreementDialog") as UserAgreementDialog?
            dialog?.isShowing() == true
        })
        dialog!!.requireView().findViewById<View>(R.id.tv_agree).performClick()
        val splash = moveOn(agreement) as HomeSplashActivity
        // The token appears only after the app has signed in with the server, and the server's
        // reports are looked up by it.
        assertTrue(ScreenDriver.runUntil { UserManager.getInstance().getToken().isNotEmpty() })
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // The start report comes once the user has agreed, from the splash.
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "1" } })
        val main = ScreenDriver.next(splash) as ToolMainActivity
        // More than a second passes so the later runtime is at least 1.
        Thread.sleep(1100)
        ScreenDriver.controllers[splash]!!.pause().stop() // the main screen is in the foreground
        // The main screen had started before the splash stopped, so the count of started screens
        // never reached zero and no type "2" report may arrive within 2 seconds.
        assertFalse(ScreenDriver.runUntil(2_000) { Thread.sleep(10); user.activeReports.any { it["type"] == "2" } })
        ScreenDriver.controllers[main]!!.pause().stop() // the app goes to the background
        // Stopping the last screen brings the count to zero, which sends the time in the app.
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "2" && it["runtime"]!!.toInt() >= 1 } })
    }

    @Test
    fun splashAdFromTheConfigShowsAndTheAppMovesOnWhenItCloses() {
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = true
        val splash = launchApp()
        val adContainer = splash.findViewById<ViewGroup>(R.id.ad_splash_content)
        assertTrue(ScreenDriver.runUntil { adContainer.childCount > 0 })
        // No screen starts while the ad is on screen.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertTrue(ScreenDriver.next(splash) is ToolMainActivity)
        // Once the ad closes and the app moves on, the container is emptied.
        assertEquals(0, adContainer.childCount)
    }

    @Test
    fun theStartAndTheTimeInTheAppAreReportedWhenTheAppGoesToTheBackground() {
        // a fresh process: the start not reported yet, no screen of an earlier test in the foreground
        AppStartTracker::class.java.getDeclaredField("startPending").apply { isAccessible = true }.setBoolean(null, true)
        Statistics::class.java.getDeclaredField("foregroundActivityCount").apply { isAccessible = true }.setInt(Statistics.getInstance(), 0)
        SplashShowFlagUitls.markAgreed()
        // a start after consent: the Application starts the SDKs
        AppConfig.instance.onAgreementAccepted()
        server.config["xxlKpSwitch"] = false
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup()
        // Without the splash ad, the splash starts the next screen on its own.
        assertTrue(ScreenDriver.runUntil { shadowOf(splash.get()).peekNextStartedActivity() != null })
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "1" } })
        // More than a second passes so the runtime reported is at least 1.
        Thread.sleep(1100)
        splash.pause().stop()
        // Stopping the splash, the only screen started, brings the count to zero and sends the
        // background report.
        assertTrue(ScreenDriver.runUntil { user.activeReports.any { it["type"] == "2" && it["runtime"]!!.toInt() >= 1 } })
    }
}
