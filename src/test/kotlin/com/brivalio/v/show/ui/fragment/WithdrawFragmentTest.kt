/*
 * Drives the withdraw sheet under Robolectric against a local BackendServer, so the amount grid,
 * the page's checks and the payout all run over real HTTP. setUp points the HTTP client and the
 * WeChat endpoint at that server, loads the app config so that a user token exists, and looks that
 * user up on the server. Each test then sets the user's money and exp directly on that record.
 * openSheet shows the fragment and waits for the grid; the tests click the withdraw button and
 * read either the latest showing popup or the withdrawals the server recorded.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.brivalio.v.show.R
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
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
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.math.BigDecimal
import java.time.Duration

/** The wallet's withdraw sheet: the amount grid from the backend, the page's own checks, the withdraw. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFragmentTest {
    /**
     * Started for each test on port 0, so every run gets a free port; tearDown stops it.
     */
    private lateinit var server: BackendServer
    /**
     * The server's record of the logged-in user: tests write money and exp on it and read its
     * withdrawals back.
     */
    private lateinit var user: BackendServer.User
    private lateinit var fragment: WithdrawFragment

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        // Both properties must be set before the config load below sends its first request, since
        // that request goes to whatever they name.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // load() returns before its requests finish, so a non-empty token is the sign that login
        // completed. If the server has no user for that token, the !! throws and the test stops
        // here.
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        user = server.userByToken(UserManager.getInstance().getToken())!!
        // the click guard keeps the last click of an earlier test (another clock)
        unnamed.ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(unnamed.ClickGuard, 0L)
        // the sheet is one shared instance; each test starts from none
        WithdrawFragment::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
        // Removing the stored device id means the next test's login does not reuse this one.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun withdrawWithNothingBoundAsksForWechatThenPaysOut() {
        user.money = BigDecimal("2.00")
        // With exp 1200 the user's level is high enough for the amount, unlike the exp 0 of the
        // level test.
        openSheet(exp = 1200)
        assertEquals("2.00", page().findViewById<TextView>(R.id.tv_user_money).text.toString())

        page().findViewById<View>(R.id.tv_withdraw).performClick()
        // WeChat is not bound: the page's prompt, agreement ticked, then WeChat's answer
        awaitMain { latestPopup()?.findViewById<View>(R.id.confirmView) != null }
        val prompt = latestPopup()!!
        assertEquals("微信打款失败", prompt.findViewById<TextView>(R.id.titleText).text.toString())
        prompt.findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
        prompt.findViewById<View>(R.id.confirmView).performClick()
        val app = RuntimeEnvironment.getApplication()
        // Confirming starts WXEntryActivity. Robolectric only records started activities, so the
        // test waits for that intent and creates the activity from it.
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == WXEntryActivity::class.java.name }
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).create()

        // The server records the payout only after the WeChat step answers.
        awaitMain { user.withdrawals.isNotEmpty() }
        // Worked: 2.00 minus the 0.3 paid out leaves 1.70.
        assertEquals(BigDecimal("1.70"), user.money)
        assertEquals("0.3", user.withdrawals.single()["money"])
        assertEquals("1", user.withdrawals.single()["pay_type"])
        assertEquals("paid", user.withdrawals.single()["status"])
    }

    @Test
    fun balanceBelowTheAmountShowsWhatIsMissing() {
        // Worked: a balance of 0.10 against the 0.30 amount leaves 0.20 missing, the figure the
        // popup shows.
        user.money = BigDecimal("0.10")
        openSheet(exp = 1200)

        page().findViewById<View>(R.id.tv_withdraw).performClick()
        awaitMain { latestPopup()?.findViewById<View>(R.id.tv_diff) != null }
        assertEquals("余额不足", latestPopup()!!.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("还差0.20元", latestPopup()!!.findViewById<TextView>(R.id.tv_diff).text.toString())
        // The page's own check stops the request, so nothing reaches the server.
        assertTrue(user.withdrawals.isEmpty())
    }

    @Test
    fun levelBelowTheAmountShowsTheLevelsMissing() {
        user.money = BigDecimal("2.00")
        // With exp 0 the user is one level short, as the popup's count shows.
        openSheet(exp = 0)

        page().findViewById<View>(R.id.tv_withdraw).performClick()
        awaitMain { latestPopup()?.findViewById<View>(R.id.tv_diff) != null }
        assertEquals("等级不足", latestPopup()!!.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("还差1级", latestPopup()!!.findViewById<TextView>(R.id.tv_diff).text.toString())
        // As with the balance check, no withdrawal reaches the server.
        assertTrue(user.withdrawals.isEmpty())
    }

    @Test
    fun aTapBeforeTheAmountsCameIsIgnored() {
        // With the server gone the grid never fills, so the tap has no amount to withdraw.
        server.stop() // the amounts never come
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = WithdrawFragment.newInstance()
        fragment.showDialog(activity.supportFragmentManager)
        // Only the view is awaited here, not the grid, because the grid never fills.
        awaitMain { fragment.view != null }

        page().findViewById<View>(R.id.tv_withdraw).performClick()
        // The sheet is still attached: the tap neither dismissed it nor threw.
        assertTrue(fragment.isAdded)
    }

    /** Shows the sheet as the withdraw-level bar does, with the user at the given exp. */
    private fun openSheet(exp: Int) {
        // The exp is set before the sheet opens and asks the server for its data.
        setExp(exp)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = WithdrawFragment.newInstance()
        fragment.showDialog(activity.supportFragmentManager)
        // The adapter count turns positive once the backend's amounts are bound, which the
        // withdraw tap needs.
        awaitMain { fragment.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0 > 0 }
        // past the click guard's interval since any earlier click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun setExp(exp: Int) {
        // The field is set by reflection, so its name must match the server's User class or
        // getDeclaredField throws.
        BackendServer.User::class.java.getDeclaredField("exp").apply { isAccessible = true }.setInt(user, exp)
    }

    private fun page(): View = fragment.requireView()

    /**
     * Only a dialog that is still showing counts, so a dismissed popup is not mistaken for the
     * current one; the result is null when none is showing.
     */
    private fun latestPopup(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun awaitMain(done: () -> Boolean) {
        // The limit is ten seconds of wall-clock time. On timeout the loop just returns, and the
        // assertion that follows is what fails.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // The sleep lets the server and network threads make progress. idleFor then moves the
            // main looper's clock 50 ms, so delayed posts also come due.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
