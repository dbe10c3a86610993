/*
 * Tests ClockInFragment against a local BackendServer. The cases are claiming today's reward after
 * a reward ad, skipping that ad, falling back to an interstitial when the reward slot is empty,
 * and writing calendar reminders from the switch. Each test opens the fragment through
 * BaseReplaceFragmentActivity and lets the tab's interstitial close. It then polls the action
 * button's text with runUntil, which counts virtual time. The nested CalendarProvider serves the
 * calendar authority from an in-memory SQLite database, so the reminder helper's inserts, queries
 * and deletes land there.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.CalendarReminderHelper
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration

/** The clock-in tab, its reward, and the calendar reminders of its switch. */
@RunWith(RobolectricTestRunner::class)
class ClockInTest {
    private lateinit var server: BackendServer

    /** The system calendar (the one of the device; Robolectric has none): its three tables in SQLite. */
    class CalendarProvider : ContentProvider() {
        /**
         * Lives as long as the provider instance, so events persist only within one test.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // create(null) gives an in-memory database.
            db = SQLiteDatabase.create(null)
            // Columns use CalendarContract's names so the helper's ContentValues and selections
            // match. Untyped columns accept any value.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible, calendar_access_level, ownerAccount, calendar_timezone, sync_events)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, hasAlarm, eventTimezone)")
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)")
            return true
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query(uri.pathSegments[0], projection, selection, args, null, null, sort)

        /**
         * Returns the URI without its query plus the new row id, for example …/events/1. A failed
         * insert gives -1 as the id.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(uri.pathSegments[0], null, values))

        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = db.delete(uri.pathSegments[0], selection, args)

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
            db.update(uri.pathSegments[0], values, selection, args)

        override fun getType(uri: Uri): String? = null
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        runUntil { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("KEY_DEVICE_ID")
        // The reminder switch sets this key; the reminder test asserts it true.
        KeyValueStore.removeKey("添加提醒")
        KeyValueStore.removeKey("KEY_AD_ID_REWARD")
    }

    /**
     * elapsed counts virtual clock time, at 50 ms per pass whatever the 2 ms real sleep takes. The
     * default of 30000 is 600 passes, and runUntil(3_000) is 60. It returns false on timeout so
     * callers can assert either outcome.
     */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (!done()) {
            if (elapsed >= timeoutMs) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
            elapsed += 50
        }
        return true
    }

    private fun openClockIn(): Pair<Activity, ClockInFragment> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(ClockInFragment(), caller)
        // The host is built from the intent that start recorded on the caller; first() throws if
        // the fragment was not attached.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<ClockInFragment>().first()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the interstitial of the tab closes
        return host to fragment
    }

    @Test
    fun todaysRewardIsClaimedOnceAfterItsAd() {
        val (_, fragment) = openClockIn()
        val button = fragment.requireView().findViewById<TextView>(R.id.actionButton)
        assertTrue(runUntil { button.text == "去打卡" })

        button.performClick() // the reward ad plays out, and the day is clocked in
        // Six seconds of clock let the reward ad play out before the button is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(runUntil { button.text == "领取奖励" })

        button.performClick()
        assertTrue(runUntil { button.text == "赚收益" })
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // One claim gives 100 gold on the server.
        assertEquals(100, user.gold())

        // Asking again for the same day's reward, by its isNowId, gets the 奖励已领取 toast and leaves
        // the gold at 100.
        val today = fragment.mViewModel.clockInResult.value!!.isNowId
        fragment.mViewModel.requestClockInReward(today.toString())
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "奖励已领取" })
        assertEquals(100, user.gold())
    }

    @Test
    fun aRewardVideoClosedEarlyIsASkipAndClocksNothingIn() {
        val (host, fragment) = openClockIn()
        val button = fragment.requireView().findViewById<TextView>(R.id.actionButton)
        assertTrue(runUntil { button.text == "去打卡" })
        val content = host.findViewById<ViewGroup>(android.R.id.content)
        // The child count is taken before the tap, so the ad overlay shows up as an extra child.
        val pageViews = content.childCount

        button.performClick() // the reward video shows over the page; its 关闭 control, 1 s in, is a skip
        assertTrue(runUntil { content.childCount > pageViews })
        // One second in, the 关闭 control becomes available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val controls = ArrayList<View>()
        // The overlay is the last child of content; single() asserts exactly one 关闭 control.
        content.getChildAt(content.childCount - 1).findViewsWithText(controls, "关闭", View.FIND_VIEWS_WITH_TEXT)
        controls.single().performClick()
        // Within 3 s of virtual time the button must never reach 领取奖励.
        assertFalse(runUntil(3_000) { button.text == "领取奖励" })
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // The server must hold no ad report with ad_event 3 for the 去打卡 scene.
        assertTrue(user.adReports.none { it["ad_event"] == "3" && it["scene"] == "去打卡" })
    }

    @Test
    fun withNoRewardAdItsInterstitialClocksTheDayIn() {
        // An empty ad id leaves the reward slot with no ad.
        KeyValueStore.putString("KEY_AD_ID_REWARD", "") // the reward slot has no ad
        val (_, fragment) = openClockIn()
        val button = fragment.requireView().findViewById<TextView>(R.id.actionButton)
        assertTrue(runUntil { button.text == "去打卡" })

        button.performClick() // the bidding's interstitial plays out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(runUntil { button.text == "领取奖励" })
    }

    @Test
    fun theReminderSwitchWritesTheEventsOnceTheCalendarIsGranted() {
        // The provider must be registered under the calendar authority before the fragment opens.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val (host, fragment) = openClockIn()

        fragment.requireView().findViewById<SwitchCompat>(R.id.switchRemind).performClick()
        // The switch first asks for calendar permission; the test reads that last request.
        val request = shadowOf(host).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_CALENDAR))
        // The zeros filled into IntArray equal PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))

        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Counts the events whose title equals the given message.
        fun events(title: String) = resolver.query(CalendarContract.Events.CONTENT_URI, null, "title=?", arrayOf(title), null)!!.use { it.count }
        // Each of the two messages must have seven events.
        assertTrue(runUntil { events(CalendarReminderHelper.getWithdrawMessage()) == 7 && events(CalendarReminderHelper.getExpiryMessage()) == 7 })
        assertTrue(KeyValueStore.getBool("添加提醒", false))

        // switched off: the withdraw reminders go, and no settings screen opens
        while (shadowOf(host).nextStartedActivity != null) Unit
        // The started-activity queue was drained just above, so the null check after this only
        // sees activities this tap started.
        fragment.requireView().findViewById<SwitchCompat>(R.id.switchRemind).performClick()
        assertTrue(runUntil { events(CalendarReminderHelper.getWithdrawMessage()) == 0 })
        // A real sleep and then an idle give background work time to finish before asserting that
        // nothing was started.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
