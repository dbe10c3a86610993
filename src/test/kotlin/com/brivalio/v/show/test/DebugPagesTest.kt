/*
 * Robolectric tests check the debug hub and its test pages against a BackendServer. Each page
 * opens the way the app opens it: a plain Activity calls BaseReplaceFragmentActivity.start, and
 * the recorded intent is replayed into a host activity built by Robolectric. setUp drops
 * WithdrawFragment's static instance and points HttpClient at the server. It then loads the config
 * and waits until ad_count_cp reads 3. click finds a button by its visible text and gives its work
 * looper time. find walks a view tree depth-first, and awaitMain alternates real sleeps with
 * looper time so that server replies and timed ads both finish.
 */
package com.brivalio.v.show.test

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.ad.utils.VideoShowUtil
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.brivalio.v.show.ui.dialog.LevelExpDialog
import com.brivalio.v.show.ui.dialog.LevelUpDialog
import com.brivalio.v.show.ui.dialog.LoginDialog
import com.brivalio.v.show.ui.dialog.UnlockLoadingDialog
import com.brivalio.v.show.ui.fragment.WithdrawFragment
import java.time.Duration
import unnamed.AppConfigHolder
import unnamed.UserManager

/** The hub's buttons open the pages and dialog they name. The CP test page shows the ad-control config, and each of its ad buttons, labelled so, counts an ad watched. */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // the withdraw sheet is one shared instance: drop the one an earlier test's activity holds
        WithdrawFragment::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // awaitMain does not throw on timeout; a config that never arrives surfaces as the failed
        // text check in the CP test.
        awaitMain { AppConfigHolder.config.ad_ctrl_config?.ad_count_cp == 3 }
    }

    /**
     * Holds controllers rather than activities, so tearDown can take each host through pause, stop
     * and destroy. Only open adds to it.
     */
    private val hosts = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        hosts.forEach { it.pause().stop().destroy() } // a page left open keeps its withdraw sheet listening
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun cpPageShowsTheAdConfigAndItsButtonCountsAnAd() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(TestCpFragment(), caller)
        // nextStartedActivity takes the intent start recorded on the caller, carrying the fragment
        // to show into the built host.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()
        val text = host.findViewById<TextView>(R.id.configView)
        // The expected 3 is the ad_count_cp value that setUp waited for.
        assertTrue(text.text.contains("非付费用户，每观看X次广告出1次插屏（0为不出）：3"))

        for (id in listOf(R.id.buttonA, R.id.buttonB)) { // both bound to onReward(0), labelled by it
            // Read again each round, so if the count starts at n, the first click must give n+1
            // and the second n+2.
            val before = VideoShowUtil.getLookAdNum()
            val button = host.findViewById<TextView>(id)
            assertEquals("看广告(记一次)", button.text.toString())
            button.performClick()
            // Runs the click's posted work before the counter and the config text are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(before + 1, VideoShowUtil.getLookAdNum())
            assertTrue(text.text.contains("观看广告次数(本地记录)：${before + 1}"))
        }
    }

    @Test
    fun hubButtonsOpenTheTestPagesAndTheAdConfigDialog() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(TestFragment(), caller)
        val hub = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()
        // Each click records another start intent on the hub. nextStartedActivity takes them in
        // order, so each check reads the page class name in "fragment_class" from the click just
        // made.
        for ((button, page) in listOf(R.id.buttonThree to TestCpFragment::class, R.id.buttonFour to TestIAAFragment::class,
            R.id.buttonFive to TestIAAv4Fragment::class)) {
            hub.findViewById<View>(button).performClick()
            assertEquals(page.java.name, shadowOf(hub).nextStartedActivity.getStringExtra("fragment_class"))
        }

        hub.findViewById<View>(R.id.buttonTwo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // buttonTwo's dialog is shown through posted work, hence the idle before the check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Reading the flag first makes the toggle check hold from either starting value.
        val debug = VideoShowUtil.debug
        hub.findViewById<View>(R.id.buttonEight).performClick()
        assertEquals(!debug, VideoShowUtil.debug)
    }

    @Test
    fun iaaPageButtonsOpenTheirDialogsAndRunTheMockUnlockAndReward() {
        val page = open(TestIAAFragment())
        for ((text, dialog) in listOf("解锁弹窗" to DramaIaaUnlockDialog::class.java, "等级经验弹窗" to LevelExpDialog::class.java,
            "升级弹窗" to LevelUpDialog::class.java)) {
            click(page, text)
            // The text is the failure message; a dialog passes if any showing window's decor view
            // contains a view of the expected class.
            assertTrue(text, ShadowDialog.getShownDialogs().any { find(it.window!!.decorView, dialog) != null })
        }
        click(page, "显示加载")
        val loading = ShadowDialog.getLatestDialog()
        // The loading dialog must be the latest one shown; the paired button below must hide that
        // same instance.
        assertTrue(loading is UnlockLoadingDialog && loading.isShowing)
        click(page, "隐藏加载")
        assertTrue(!loading.isShowing)
        click(page, "奖励Toast")
        // The reward toast carries its own view, so the check searches it for a TextView reading
        // 68经验.
        assertTrue(find(ShadowToast.getLatestToast().view!!, TextView::class.java) { (it as TextView).text == "68经验" } != null)

        click(page, "模拟广告解锁2")
        // awaitMain returns quietly on timeout, which is why the toast text is asserted again
        // afterwards.
        awaitMain { ShadowToast.getTextOfLatestToast() == "解锁成功" }
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast())
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        click(page, "模拟追剧奖励")
        // money is a BigDecimal; toPlainString gives "0.01" with no exponent form.
        awaitMain { user.money.signum() > 0 }
        assertEquals("0.01", user.money.toPlainString())
    }

    @Test
    fun iaaV4PageButtonsReachTheirAdsDialogsAndWithdraw() {
        val page = open(TestIAAv4Fragment())
        for ((text, dialog) in listOf("登录弹窗" to LoginDialog::class.java, "解锁弹窗" to DramaIaaUnlockDialog::class.java)) {
            click(page, text)
            assertTrue(text, ShadowDialog.getShownDialogs().any { find(it.window!!.decorView, dialog) != null })
        }
        click(page, "提现")
        // 提现 adds the withdraw sheet as a child of the page, not of the host activity.
        assertTrue(page.childFragmentManager.fragments.any { it is WithdrawFragment })

        click(page, "激励视频")
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("激励视频成功") == true }
        assertEquals("激励视频成功：ecpm:100", ShadowToast.getTextOfLatestToast())
        click(page, "混竞开屏")
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("混竞开屏成功") == true }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("混竞开屏成功"))
        // Read just before the tap, so the check below demands exactly one more ad counted.
        val ads = VideoShowUtil.getLookAdNum()
        click(page, "混竞激励")
        awaitMain { VideoShowUtil.getLookAdNum() > ads }
        assertEquals(ads + 1, VideoShowUtil.getLookAdNum())
    }

    /**
     * Like the inline launches, but it keeps the controller for tearDown. It returns the host's
     * fragment of the page's class, and first throws if there is none.
     */
    private fun open(page: Fragment): Fragment {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(page, caller)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().also { hosts.add(it) }.get()
        return host.supportFragmentManager.fragments.first { it.javaClass == page.javaClass }
    }

    /** Taps the page's button of this text and lets what it starts play out (a stand-in ad closes after 5 s). */
    private fun click(page: Fragment, text: String) {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so the
        // exact match below picks the one button. The cast throws if a matching view is not a
        // TextView.
        page.requireView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { (it as TextView).text == text }.performClick()
        // 6 s of looper time, a second more than the 5 s in the doc above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
    }

    /**
     * Pre-order depth-first: the view itself wins if it matches, otherwise the first match among
     * its children in child order; null if none.
     */
    private fun find(view: View, type: Class<*>, match: (View) -> Boolean = { true }): View? {
        if (type.isInstance(view) && match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, match)?.let { return it }
        return null
    }

    /**
     * Bounded by 20 s of wall time; each round sleeps 10 ms of real time and advances 50 ms of
     * looper time. It never throws, so callers assert afterwards.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a stand-in ad plays out on the looper clock
        }
    }
}
