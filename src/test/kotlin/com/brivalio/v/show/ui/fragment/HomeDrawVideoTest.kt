/*
 * Drives the draw-video fragment in Robolectric against a local BackendServer and checks what each
 * reward pays on the server side. setUp resets the process-wide state that outlives a test (the
 * user manager, stored keys, ClickGuard's last click) and points HttpClient at the server. It then
 * loads the config, waits for a token and keeps the server's record of that user, so tests can
 * read its gold and yuanbao directly. openPage opens the fragment through a
 * BaseReplaceFragmentActivity and records both activity controllers, and tearDown destroys them.
 * Tests advance the main looper's clock while await polls in real time, because backend answers
 * arrive from other threads.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.DpRewardDialogFragment
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.AppKT
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration

/** The draw-video page: its circle red packet pays after its circles and its ad, the cash bar's packet after its
 * ad, the new-user red packet dialog once, a new user is offered the target withdraw, the sign-in's icon and
 * popup when the backend's rules switch them on. */
@RunWith(RobolectricTestRunner::class)
class HomeDrawVideoTest {
    /**
     * One backend per test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * The server's own record of the signed-in user: its gold, yuanbao and withdrawals are read
     * here rather than from the screen.
     */
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        // Hands the application to the utilcode library before any app code that relies on it
        // runs.
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        // A circle lasts one second here, so three circles and their packet fit inside the await
        // timeout; tests that must keep circle gold out raise it to 30.
        server.rules["circle_seconds"] = 1
        // no new-user red packet dialog unless a test asks for it (a main screen an earlier test left open shows it)
        userData()["money_text"] = ""
        // Cleared so that whether the packet was already paid never carries over from an earlier
        // test.
        KeyValueStore.removeKey("KEY_NEW_USER_RED") // the app's mark of a paid new-user red packet
        // ClickGuard's last click stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
        // Set before any request below, so the config load and every later call go to this test's
        // server.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfig.instance.onAgreementAccepted()
        AppConfigHolder(Any()).load()
        // Both conditions are needed: the token shows the load finished, and the empty money_text
        // shows it is this server's config rather than a stale one.
        await { UserManager.getInstance().getToken().isNotEmpty() && AppConfigHolder.config.userData?.money_text == "" }
        // The double bang makes setUp fail at once if the server does not know the token the app
        // stored.
        user = server.userByToken(UserManager.getInstance().getToken())!!
    }

    /** The pages a test opened: closed after it, so their timers and subscriptions do not take the next test's packets. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        // Pause, stop and destroy in lifecycle order, for every caller and host the test opened.
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        // Leaves no token behind for the next test's setUp to wait on.
        UserManager.getInstance().clear()
    }

    /**
     * Returns the host activity, where the page's views are looked up, together with the fragment
     * itself for its child dialogs.
     */
    private fun openPage(): Pair<Activity, HomeDrawVideoFragment> {
        // A bare activity only serves as the starter, because the host activity is opened from its
        // intent.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().also { opened += it }.get()
        // start only fires an intent; the caller's shadow records it rather than launching
        // anything.
        BaseReplaceFragmentActivity.start(HomeDrawVideoFragment(), caller)
        // The recorded intent builds the real host, so the fragment arrives the way the app hands
        // it over.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
            .also { opened += it }.get()
        // Throws if the host added no HomeDrawVideoFragment.
        return host to host.supportFragmentManager.fragments.filterIsInstance<HomeDrawVideoFragment>().first()
    }

    @Test
    fun theCircleRedPacketPaysAfterItsCirclesAndItsAd() {
        // With the cash bar off, the 100 yuanbao awaited below can only come from the circle
        // packet.
        server.rules["cash_bar_switch"] = 0
        val (host, page) = openPage()
        // The gold label reading zero shows the page has its first answer from the server before
        // the clock is run.
        await { host.findViewById<TextView>(R.id.goldTv)?.text == "0金币" }

        // three circles of a second; the last claims the packet by itself 5 s later and its dialog shows
        await {
            // Each pass adds half a second of looper time, enough to step through one-second
            // circles and the 5 s auto-claim.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            page.childFragmentManager.fragments.any { it is DpRewardDialogFragment }
        }
        val dialog = page.childFragmentManager.fragments.filterIsInstance<DpRewardDialogFragment>().first()
        // The dialog shows the packet's 500 gold; the later check adds two circles at 10 each, 2 ×
        // 10 + 500 = 520.
        assertEquals("+500", dialog.requireView().findViewById<TextView>(R.id.tvGold).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.watchBtn).performClick()
        // the reward ad plays to its end, then the packet pays its gold and yuanbao
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Yuanbao is paid only once the packet is claimed after the ad, so 100 marks the end
            // of that flow.
            server.ybOf(user) == 100
        }
        // the two circles before the packet and the packet (the next round's first circle may have come too)
        assertTrue(user.gold() >= 2 * 10 + 500)
    }

    @Test
    fun theNewUserRedPacketDialogShowsOverThePageAndItsPacketPaysOnce() {
        // A non-empty money_text turns the new-user packet dialog on; the check on moneyTv expects
        // the same text back.
        userData()["money_text"] = "新人红包"
        userData()["newer_auto_take_duration"] = 0
        // A new config holder is loaded, and the wait holds until the served change is visible.
        reloadConfig { AppConfigHolder.config.userData.money_text.isNotEmpty() }
        // Destroyed in finally, so it does not stay open for later tests even when an assertion
        // fails.
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup()
        try {
            openPage()
            var popup: View? = null
            await {
                // The popup's views are reached through the latest dialog's window decor view.
                popup = ShadowDialog.getLatestDialog()?.window?.decorView
                popup?.findViewById<TextView>(R.id.moneyTv)?.text?.toString() == "新人红包"
            }
            // the close button shows only after its countdown
            assertEquals(View.INVISIBLE, popup!!.findViewById<View>(R.id.closeIv).visibility)
            // taken with the ad switch on: the reward ad plays, then the page asks for the packet
            shadowOf(Looper.getMainLooper()).idle()
            // The take button starts the ad-then-packet flow; the wait below polls until the
            // server has paid at least 3000 gold.
            popup!!.findViewById<View>(R.id.takeBtn).performClick()
            // Each pass runs a second of looper time so the reward ad can play through.
            await {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                user.gold() >= 3000
            }
            // Gold is recorded at payment, so any later rise can be measured against it.
            val paid = user.gold()
            // A page event is posted, then two seconds of looper time, half a second of real time
            // and a final idle run; a second payout of the packet would land within that window.
            AppKT.pageEventLiveData.value = 1
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            // only circle gold (10 a circle) may have come since
            assertTrue(user.gold() - paid < 3000)

            // paid: another page of the same session is not offered it again
            val offered = { ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.moneyTv) != null } }
            // Counted before the second page opens, so dialogs already on screen do not count
            // against it.
            val before = offered() // main screens earlier tests left open offer it too
            val (again, _) = openPage()
            // The gold label being filled shows the second page has loaded before its popups are
            // counted.
            await { again.findViewById<TextView>(R.id.goldTv)?.text?.isNotEmpty() == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Equal counts mean the second page showed no new packet dialog.
            assertEquals(before, offered())
        } finally {
            main.destroy()
        }
    }

    @Test
    fun theCashBarPaysItsPacketAfterItsAd() {
        // With 30 s circles, no circle completes during the waits, so the gold and yuanbao checked
        // come from the cash bar packet.
        server.rules["circle_seconds"] = 30
        // Makes the cash bar appear; its visibility is then polled in half-second steps of looper
        // time.
        server.rules["cash_bar_appear"] = 1
        val (host, _) = openPage()
        val bar = host.findViewById<View>(R.id.skipLayout)
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            bar.visibility == View.VISIBLE
        }
        bar.performClick()
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // 200 yuanbao marks the cash bar packet as paid after its ad.
            server.ybOf(user) == 200
        }
        // At least 1000 gold, from the cash bar packet.
        assertTrue(user.gold() >= 1000)
    }

    @Test
    fun aNewUserIsOfferedTheTargetWithdraw() {
        // Changed in the served config, not in the app, so it only takes effect after the reload.
        server.config["zfb_rta_switch"] = true
        reloadConfig { AppConfigHolder.config.isZfb_rta_switch }
        openPage()
        // The test passes once any dialog with a withdraw button is shown, because await throws
        // otherwise.
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.btn_withdraw) != null }
    }

    @Test
    fun theSignInRulesShowItsIconAndPopupAndItsWithdrawalAsksForTheCaptcha() {
        // Long circles and no cash bar keep their popups and payments out of the sign-in flow.
        server.rules["circle_seconds"] = 30
        server.rules["cash_bar_switch"] = 0
        server.rules["sign_icon_switch"] = true
        server.rules["sign_pop_switch"] = true
        // With this rule on, the sign-in withdrawal is expected to stop at the captcha.
        server.rules["sign_in_verify_captcha"] = true
        // Opened beside the page while the sign-in flow runs, and destroyed in finally.
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup()
        try {
            // no new-user red packet to offer: the page goes on to its sign-in popup
            val (host, _) = openPage()
            // Filled by the await below, so it can be tapped afterwards.
            var sign: View? = null
            await {
                // Every showing dialog is searched, because the sign-in popup need not be the
                // latest one.
                sign = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<View>(R.id.signButton) }
                sign != null
            }
            // The sign-in icon on the page is switched on by the same rules.
            assertEquals(View.VISIBLE, host.findViewById<View>(R.id.signIconView).visibility)
            // signed, Alipay bound, the withdrawal asks for the captcha before it pays
            sign!!.performClick()
            // An alert dialog showing after the tap is where the captcha is asked.
            await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The captcha alert is recognised by the start of its title.
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.startsWith("安全验证"))
            // No withdrawal yet, because the captcha is still unanswered.
            assertTrue(user.withdrawals.isEmpty())
        } finally {
            main.destroy()
        }
    }

    /**
     * The served userData map itself: writing to it changes what the server answers on the next
     * config load.
     */
    @Suppress("UNCHECKED_CAST")
    private fun userData() = server.config["userData"] as MutableMap<String, Any>

    /**
     * A new AppConfigHolder is loaded, because the config from setUp is not fetched again by
     * itself.
     */
    private fun reloadConfig(loaded: () -> Boolean) {
        AppConfigHolder(Any()).load()
        // The caller's condition tells when the new values have arrived.
        await(loaded)
    }

    /**
     * Polls every 10 ms of real time and runs the main looper's pending work each pass, so answers
     * from other threads reach the UI.
     */
    private fun await(done: () -> Boolean) {
        // The limit is 60 s of real time, not looper time.
        val end = System.currentTimeMillis() + 60000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checked once more after the loop, so a condition met on the last pass still passes;
        // otherwise an IllegalStateException with "timed out" ends the test.
        check(done()) { "timed out" }
    }
}
