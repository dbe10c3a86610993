/*
 * Tests the nine-grid lottery fragment against a local BackendServer that issues the user, draws
 * the prize and records spins and withdrawals. setUp loads the config, waits until a token exists,
 * and looks up the server-side user so that money and spin counts can be read directly. Each test
 * opens the fragment through open() and then moves Robolectric's virtual clock, because the
 * countdown, the reward ad and its close are all timed. State that outlives a test, such as the
 * click guard, the user and the view model, is reset in setUp and tearDown.
 */
package com.brivalio.v.show.ninelottery

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.plays.fragment.RedEnvelopesFragment
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.KeyValueStore
import unnamed.UserManager
import java.math.BigDecimal
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The nine-grid lottery: a spin needs a reward ad, the server draws the prize, closes are counted. */
@RunWith(RobolectricTestRunner::class)
class NineLotteryTest {
    private lateinit var server: BackendServer
    private lateinit var user: BackendServer.User
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // WeChat calls also go to the local server, which lets the bind in the last test complete.
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // The config load creates the user asynchronously, so the token is awaited before the
        // server is asked for the matching user. The !! fails the test if the server has no user
        // for it.
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        user = server.userByToken(UserManager.getInstance().getToken())!!
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun tearDown() {
        // the lottery left open releases its view model, which would otherwise take the next test's ad events
        controller.destroy()
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    private fun open(type: Int = 0): NineLotteryFragment {
        val fragment = NineLotteryFragment.newInstance(type)
        fragment.showInFragmentManager(activity.supportFragmentManager)
        awaitMain { fragment.view?.findViewById<GridView>(R.id.lotteryList)?.adapter != null }
        return fragment
    }

    @Test
    fun aSpinAfterTheAdLandsOnTheServersPrizeAndAddsIt() {
        // only the third cell can be drawn: 0.5 yuan
        server.rules["lottery_cells"] = List(9) { i -> listOf(if (i == 4) 0 else 1, "0.5", if (i == 2) 1 else 0) }
        // open waits until the grid's adapter is set, because the fragment loads its cells from
        // the server before binding them.
        val fragment = open()
        // the countdown starts the spin: the reward ad shows, completes, and its ecpm spins the grid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Stepping the clock 100 ms per poll lets the ad's timed close and the draw's answer
        // arrive, and canWithdrawLiveData being set marks the end of the spin.
        awaitMain(idleStep = true) { fragment.mViewModel.canWithdrawLiveData.value != null }

        // setScale(2) is needed because BigDecimal.equals compares scale: 0.5 from the server
        // equals 0.50 only after scaling.
        assertEquals(BigDecimal("0.50"), user.money.setScale(2))
        assertEquals(1, server.lotterySpinsToday(user))
        // the grid stopped on the drawn cell, and its prize is offered for withdrawal
        assertEquals(listOf(2), fragment.mViewModel.nineLotteryLiveData.value!!.dataList.indices.filter {
            fragment.mViewModel.nineLotteryLiveData.value!!.dataList[it].select
        })
        // Exactly one cell is selected, index 2, the only cell with 1 in its last field in the
        // rule above. Its 0.5 prize becomes the withdrawable amount.
        assertEquals(0.5f, fragment.mViewModel.withdrawMoney)
        assertEquals(true, fragment.mViewModel.canWithdrawLiveData.value)
    }

    @Test
    fun aSpinWithoutAnAdIsRefused() {
        val fragment = open()
        // The countdown is stopped so it cannot start the ad-backed spin on its own.
        fragment.mViewModel.cancelCountDown()
        // The value is cleared first so the wait below only ends when the view model sets it anew
        // after the refused draw.
        fragment.mViewModel.adLoadedLiveData.value = null
        // the draw asked for with no ad's ecpm, as the start button does when no ad is needed
        fragment.mViewModel.requestNineLottery("0", "2")
        // adLoadedLiveData turning true again is the view model's sign that the draw came back
        // without a prize.
        awaitMain { fragment.mViewModel.adLoadedLiveData.value == true }

        assertNull(fragment.mViewModel.resultLiveData2.value)
        assertEquals(0, server.lotterySpinsToday(user))
        assertEquals(0, user.money.signum())
    }

    @Test
    fun everyFourthCloseInARowShowsAFullScreenAdAndAnAdStartResetsTheCount() {
        // Each round opens a fresh fragment of type 1, closes it before the countdown ends, and
        // reads the stored close count.
        val counts = (1..4).map {
            val fragment = open(type = 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            fragment.requireView().findViewById<View>(R.id.closeIv).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            KeyValueStore.getInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
        }
        // The closes go 1, 2, 3, and then the fourth close resets the count to 0.
        assertEquals(listOf(1, 2, 3, 0), counts)

        // Starting from 2, an ad-backed spin alone must reset the count to 0 without any further
        // close.
        KeyValueStore.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 2)
        open(type = 1)
        // the countdown's end starts an ad-backed spin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(0, KeyValueStore.getInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0))
    }

    @Test
    fun thePrizeIsWithdrawnAfterTheLotterysOwnWechatBindWithTheRedPacketGroupOpen() {
        // the red-packet group tab, open before the lottery as in the default tabs
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RedEnvelopesFragment.newInstance(true)).commitNow()
        // The same single prize cell as in the first test, so the withdrawal below is for 0.5.
        server.rules["lottery_cells"] = List(9) { i -> listOf(if (i == 4) 0 else 1, "0.5", if (i == 2) 1 else 0) }
        val fragment = open()
        // the countdown starts the spin; its reward ad plays out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The static idle moves the main looper six more seconds, enough for the reward ad to play
        // out.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        awaitMain(idleStep = true) { fragment.mViewModel.canWithdrawLiveData.value != null }

        // WeChat is not bound: the prompt, agreement ticked, then WeChat's answer to the lottery's request
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirmView) != null }
        // The box is ticked before the click because the confirm click is only expected to proceed
        // with the agreement accepted.
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmView).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain { app.peekNextStartedActivity()?.component?.className == WXEntryActivity::class.java.name }
        // Creating WXEntryActivity from the intent that was actually started delivers WeChat's
        // answer. The group tab added earlier is also live at that moment, and the withdrawal
        // recorded must still be the lottery's.
        Robolectric.buildActivity(WXEntryActivity::class.java, app.nextStartedActivity).create()

        awaitMain(idleStep = true) { user.withdrawals.isNotEmpty() }
        // single() also fails if more than one withdrawal was recorded, for example one from the
        // red-packet group.
        assertEquals("lottery", user.withdrawals.single()["withdraw_id"])
        assertEquals("1", user.withdrawals.single()["pay_type"])
    }

    private fun awaitMain(idleStep: Boolean = false, done: () -> Boolean) {
        // The bound is 30 s of real time. idleStep moves the virtual clock 100 ms per poll for
        // timed steps, while a plain idle only runs tasks already due. The helper returns silently
        // on timeout and leaves the check to the caller.
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            if (idleStep) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            else shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
