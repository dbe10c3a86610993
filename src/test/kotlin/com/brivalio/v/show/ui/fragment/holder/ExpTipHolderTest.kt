/*
 * Drives ExpTipHolder end to end against a local BackendServer. The config load creates the user,
 * the usage report is sent, then the holder's reward ticks are fired by hand, and the toast, the
 * dialog and the LevelUpEvent are read back. The test subscribes itself to EventBus, so every
 * LevelUpEvent posted lands in levelUps. setUp and tearDown pair the server's start and stop with
 * the base URL property and the EventBus registration.
 */
package com.brivalio.v.show.ui.fragment.holder

import android.os.Looper
import unnamed.UserManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.report.AppStartTracker
import com.brivalio.v.show.ui.dialog.LevelUpDialog
import com.garrilix.common.event.LevelUpEvent
import com.garrilix.statistics.Statistics
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import unnamed.AppConfigHolder

/** Active time on the drama home turns into exp (once: the usage report of the same time earns none); a new level
 * shows the level-up dialog, with the next level that can withdraw, and posts LevelUpEvent. */
@RunWith(RobolectricTestRunner::class)
class ExpTipHolderTest {
    private lateinit var server: BackendServer
    /**
     * Filled by onLevelUp. The test expects it to stay empty after 40 exp and to hold exactly one
     * entry after the 50th.
     */
    private val levelUps = mutableListOf<LevelUpEvent>()

    @Subscribe
    fun onLevelUp(event: LevelUpEvent) {
        levelUps += event
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        // Clears the stored user, so the config load in the test signs in a new one on this fresh
        // server.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        // Points HttpClient at this test's server. tearDown clears the property so later tests
        // don't reach a stopped server.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun activeTimeShowsTheExpToastAndANewLevelTheLevelUpDialog() {
        AppConfigHolder(Any()).load() // the user, and the config's switch of the dialog's next-level line
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        // The server's own record of this user, used to see which active reports have reached it.
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // The holder is given a fragment that commitNow has already added to a running activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val statistics = Statistics.getInstance()
        // only this holder's listener ticks (pages an earlier test left open have theirs)
        val others = statistics.listeners.toList()
        ExpTipHolder(fragment)
        // The set difference keeps only the listeners the constructor just added, so the ticks
        // below reach this holder alone.
        val mine = statistics.listeners - others.toSet()

        // the usage report of 20 minutes earns nothing; the ticks pay that time: 2 exp a minute, 40 exp, still
        // level 1 (level 2 needs 50)
        AppStartTracker.listener.onTotalReport(20 * 60_000L, statistics)
        // Waits until the server holds the type 2 report before any tick is fired, so the report
        // always comes first on the server.
        awaitMain { user.activeReports.any { it["type"] == "2" } }
        mine.forEach { it.onRewardTick(20 * 60_000L, statistics) }
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals("40经验值", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.expText).text.toString())
        assertTrue(levelUps.isEmpty())

        // 5 minutes more reach 50 exp: level 2
        mine.forEach { it.onRewardTick(5 * 60_000L, statistics) }
        awaitMain { levelUps.isNotEmpty() }
        // The level-up dialog is taken as the latest dialog shown. Its decor view holds the title
        // and the next-level line.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("您已升级为等级2", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("到达等级4可提现0.5元", dialog.findViewById<TextView>(R.id.tvLevelNext).text.toString()) // level 3 has no amount
        // Exactly one event, since the 5-minute tick crossed a single threshold: 40 + 10 = 50.
        assertEquals(1, levelUps.size)
    }

    /**
     * Polls done every 10 ms of real time, idling the main looper between polls so posted
     * callbacks run. After 5 s it stops without failing, leaving the assertion that follows to
     * fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
