/*
 * Checks the daily tasks fragment against a local BackendServer: an interstitial from another tab
 * does not count toward its tasks, and a task's red packet pays only after the task's video. Pages
 * are opened from a bare caller through BaseReplaceFragmentActivity. runUntil steps the main
 * looper clock while it also sleeps in real time, because server answers come from other threads.
 * The server's record of the user supplies the ad reports and gold the tests check.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.UserManager
import java.time.Duration

/** The daily tasks tab (id 22); a task's red packet pays only once the task is done, and once. */
@RunWith(RobolectricTestRunner::class)
class OneDayWorldTest {
    /**
     * Started per test and stopped in tearDown.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // The token shows the config load finished and the user exists on the server.
        runUntil { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    /**
     * Returns false rather than throwing, so every caller wraps it in assertTrue.
     */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (!done()) {
            if (elapsed >= timeoutMs) return false
            // Each pass adds 50 ms of looper time; the first condition check runs before any time
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // the backend's answers take real time under load
            Thread.sleep(10)
            // elapsed counts looper time, not real time: the 30 000 ms default means 600 passes,
            // about 6 s of real sleep plus the work done.
            elapsed += 50
        }
        return true
    }

    @Test
    fun theClockInTabsInterstitialIsNoVideoOfATask() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(ClockInFragment(), caller)
        // The clock-in page is opened from the caller's recorded intent, as the app does.
        val clockIn = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Six seconds of looper time lets the tab's interstitial run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the tab's interstitial plays out
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // Reads are synchronised on the server, because the server records ad reports while the
        // test reads them; "3" is the ad_event value the test waits for.
        assertTrue(runUntil { synchronized(server) { user.adReports.any { it["ad_event"] == "3" } } })
        // Destroyed before the next page, so the clock-in page does no more work in the
        // background.
        clockIn.pause().stop().destroy()

        BaseReplaceFragmentActivity.start(OneDayWorldFragment(), caller)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val tasks = host.findViewById<LinearLayout>(R.id.llTasks)
        // Two task rows show that the task list has arrived.
        assertTrue(runUntil { tasks.childCount == 2 })
        // The first task is still not done, so the interstitial did not count toward it.
        assertEquals("去完成", tasks.getChildAt(0).findViewById<TextView>(R.id.btnTask).text)
    }

    @Test
    fun aTaskRedPacketPaysOnlyWhenTheTaskIsDone() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(OneDayWorldFragment(), caller)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The fragment is kept to reach its view model directly.
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<OneDayWorldFragment>().first()
        val tasks = host.findViewById<LinearLayout>(R.id.llTasks)
        // Looked up again on each call, because the row is rebuilt when the list reloads.
        fun button() = tasks.getChildAt(0).findViewById<TextView>(R.id.btnTask)
        assertTrue(runUntil { tasks.childCount == 2 })
        assertEquals("去完成", button().text)
        val user = server.userByToken(UserManager.getInstance().getToken())!!

        // not done: the server refuses the task's red packet
        val task = fragment.mViewModel.taskList.value!!.task_list!![0]
        // The packet is requested directly, bypassing the button, to show the server refuses it
        // while the task is not done.
        fragment.mViewModel.requestTaskRed(task.tid, task.red_id, "100")
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "任务未完成" })
        // The refused request paid nothing.
        assertEquals(0, user.gold())

        button().performClick() // the reward video plays out and counts toward the task
        // Six seconds of looper time lets the reward video play out before polling for the button
        // change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(runUntil { button().text == "领红包" })

        button().performClick() // the video of a done task opens its red packet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The second video ends in the packet being taken, which the button's final label shows.
        assertTrue(runUntil { button().text == "已领取" })
        // The packet pays exactly the 100 gold requested, and the page shows the same amount.
        assertEquals(100, user.gold())
        assertEquals("任务红包 +100金币", host.findViewById<TextView>(R.id.tvTaskRed).text.toString())
    }
}
