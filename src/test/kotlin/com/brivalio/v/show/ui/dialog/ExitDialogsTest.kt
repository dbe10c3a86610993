/*
 * Tests cover the sign-in reminder dialog and the exit red packet dialog against a BackendServer.
 * The test instance subscribes to EventBus for SignRemindEvent and RewardRefreshEvent and collects
 * both in events, so each test asserts exactly what the dialogs post. setUp signs in through the
 * config load and waits for a token. It then builds a FragmentActivity to host the dialogs and
 * registers last, while tearDown unregisters first. awaitMain either runs only due tasks or, with
 * idleStep, advances 100 ms of looper time per round, which timed steps need.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.event.RewardRefreshEvent
import com.garrilix.common.event.SignRemindEvent
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration

/** The sign-in reminder and the exit red packet dialogs. */
@RunWith(RobolectricTestRunner::class)
class ExitDialogsTest {
    private lateinit var server: BackendServer
    private lateinit var activity: FragmentActivity
    /**
     * Holds events in arrival order; the equality and single checks below hold only if nothing
     * else posts these types during a test.
     */
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onSignRemind(event: SignRemindEvent) {
        events += event
    }

    @Subscribe
    fun onRewardRefresh(event: RewardRefreshEvent) {
        events += event
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun exitingFromTheReminderStoresNoRemindAndTellsTheCallerWithoutMembership() {
        val dialog = SignRemindDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "remind")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.qd_cancel_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Cancelling stores true under KEY_NO_SHOW_REMIND_DIALOG, so the false default proves the
        // write happened.
        assertTrue(KeyValueStore.getBool("KEY_NO_SHOW_REMIND_DIALOG", false))
        assertEquals(listOf(SignRemindEvent(true)), events)
        assertFalse(activity.isFinishing)
        // The dialog leaves the fragment manager, while the host activity stays open.
        assertNull(activity.supportFragmentManager.findFragmentByTag("remind"))
    }

    @Test
    fun takingTheExitRedPacketShowsTheTipsThenItsRewardVideo() {
        val dialog = ExitRedDialogFragment()
        dialog.show(activity.supportFragmentManager, "exitRed")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.okTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the tips close by themselves, then the exit red packet's reward video plays to its end
        awaitMain(idleStep = true) { events.isNotEmpty() }
        // single fails if a reminder event or a second refresh was posted too.
        assertTrue(events.single() is RewardRefreshEvent)
        assertNull(activity.supportFragmentManager.findFragmentByTag("exitRed"))
    }

    /**
     * Bounded by 30 s of wall time with 10 ms sleeps per round; it does not throw on timeout, so
     * callers assert afterwards.
     */
    private fun awaitMain(idleStep: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            if (idleStep) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            else shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
