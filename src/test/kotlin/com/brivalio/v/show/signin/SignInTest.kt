/*
 * Tests drive the seven-day sign-in dialog under Robolectric against a BackendServer, whose URL
 * reaches HttpClient through a system property. setUp resets the user, starts the server, loads
 * the app config and waits until that load yields a token. It then hosts an empty fragment in an
 * activity, because SignInHelper needs both. openSignIn fetches the sign-in list through ApiTask,
 * waits for it, and passes it to the helper. Dialog views are then looked up by id through
 * ShadowDialog. runUntil advances the main looper in 50 ms steps so that network callbacks and
 * timers can complete.
 */
package com.brivalio.v.show.signin

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.NewerSignInBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import com.brivalio.v.show.ui.fragment.ClockInTest
import com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog
import unnamed.AppConfigHolder
import unnamed.CalendarReminderHelper
import unnamed.ClickGuard
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration
import java.time.LocalDate

/** The seven-day sign-in through SignInHelper: sign, the ad, the Alipay bind, the withdrawals, the balance. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: Fragment
    /**
     * Collects every value the helper's callback hands back from openSignIn, in the order it
     * arrives.
     */
    private val results = mutableListOf<Int>()

    /** The screen that opens the sign-in (the helper observes its view model for this fragment's view). */
    class HostFragment : Fragment() {
        // A bare FrameLayout gives the fragment a view without any layout resource, so the helper
        // has a view lifecycle to observe.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)
    }

    @Before
    fun setUp() {
        // Utils has to hold the application before any of its helpers run inside the dialogs.
        Utils.init(RuntimeEnvironment.getApplication())
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        // Must be set before the config load below, or its request would not reach this server.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // The config load signs the user in as a side effect; if no token comes within the default
        // 30 s, setUp goes on anyway and the later asserts fail.
        runUntil { UserManager.getInstance().getToken().isNotEmpty() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = HostFragment()
        // commitNow attaches the fragment and creates its view synchronously, so the view exists
        // before any test opens the dialog.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        // Removing the stored device id means the next test's sign-in starts without it.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    /**
     * Returns true as soon as done holds. Otherwise each round advances 50 ms of looper time and
     * sleeps 5 ms of real time, so replies from other threads can land. Elapsed counts looper
     * time, so the default 30_000 allows 600 rounds before returning false.
     */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (!done()) {
            if (elapsed >= timeoutMs) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
            elapsed += 50
        }
        return true
    }

    /**
     * Checks showing dialogs from the most recently shown backward and returns the first view with
     * this id, or null when none has one.
     */
    private fun <T : View> shown(id: Int): T? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { it.findViewById<T>(id) }

    /** The app fetches the seven days and hands them to the helper, which shows today's sign-in. */
    private fun openSignIn() {
        var data: NewerSevenSignInBean? = null
        // data stays null both when no reply arrives and when the reply has no sign_data, so
        // either case fails the assert below.
        ApiTask().requestSignInListData(RequestManagerFailKT({ bean: NewerSignInBean? -> data = bean?.sign_data }))
        assertTrue(runUntil { data != null })
        SignInHelper.get().showNewerSignInDialog(activity, fragment, data, true) { results += it }
    }

    /**
     * Throws unless the list is shown and the holder at this position is bound, which is why
     * callers first wait for position 6.
     */
    private fun dayText(position: Int): TextView = shown<RecyclerView>(R.id.recyclerView)!!
        .findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tvDay)

    @Test
    fun theSevenDayRowAdvancesByDay() {
        openSignIn()
        // A bound holder at position 6 means all seven days are laid out.
        assertTrue(runUntil { shown<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(6) != null })
        shown<View>(R.id.signButton)!!.performClick()
        // Looks up the server's record of the signed-in user; the !! fails if the token is unknown
        // to the server.
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        assertTrue(runUntil { user.withdrawals.size == 1 })

        // Every later request sees tomorrow as the server's date, so the reopened list must show
        // one day signed.
        server.clock = java.util.function.Supplier { LocalDate.now().plusDays(1) }
        // Only the reopened dialog's list is left for shown() to find.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        openSignIn()
        assertTrue(runUntil { shown<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(6) != null })
        assertEquals(View.GONE, dayText(0).visibility) // day 1 shows as signed
        // Index 1 is today after the clock moved, so it is claimable, while index 2 still shows
        // its day label.
        assertEquals("可领取", dayText(1).text.toString())
        assertEquals("第3天", dayText(2).text.toString())
    }

    /** The balance dialog as the helper shows it (type 2): 提醒我 adds the reminders, then the dialog closes with type 2. */
    @Test
    fun remindMeOnTheBalanceAddsTheRemindersAndCloses() {
        // Registers ClockInTest's CalendarProvider under the calendar authority, so the reminder
        // inserts land where the query below can count them.
        Robolectric.setupContentProvider(ClockInTest.CalendarProvider::class.java, CalendarContract.AUTHORITY)
        // Granting both calendar permissions up front lets the button add events without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val closed = mutableListOf<Int>()
        // Type 2 with amount "0.20"; the first callback is ignored and the second records the type
        // the dialog closes with. show returns null in some cases, hence the !!.
        val dialog = UserSignInBalanceDialog.show(activity, fragment, 2, "0.20", true, "", "", {}, { closed += it })!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("提醒我", shown<TextView>(R.id.tvButton)!!.text.toString())
        shown<View>(R.id.layoutButton)!!.performClick()

        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Counts events whose title is the withdraw message; use closes the cursor each round, and
        // the count must reach exactly 7.
        assertTrue(runUntil { resolver.query(CalendarContract.Events.CONTENT_URI, null, "title=?", arrayOf(CalendarReminderHelper.getWithdrawMessage()), null)!!.use { it.count } == 7 })
        assertTrue(runUntil { closed == listOf(2) })
        assertFalse(dialog.isShow)
        assertEquals("已成功添加至日历", ShadowToast.getTextOfLatestToast())
    }

    /** 继续提现 on the balance dialog (type 1, its countdown running) goes on once: one ad, one second withdrawal. */
    @Test
    fun continueOnTheBalanceGoesOnOnce() {
        // Type 1 shows the continue button with its countdown; clicks records what the button's
        // callback receives.
        val clicks = mutableListOf<Int>()
        UserSignInBalanceDialog.show(activity, fragment, 1, "0.20", true, "", "", { clicks += it }, {})
        shadowOf(Looper.getMainLooper()).idle()
        shown<View>(R.id.layoutButton)!!.performClick()
        // A condition that is never true just advances 10 s of looper time (200 rounds), letting
        // the countdown expire. A second callback from its end would make clicks longer than one
        // entry.
        runUntil(10_000) { false } // past the countdown's end
        assertEquals(listOf(1), clicks)
    }
}
