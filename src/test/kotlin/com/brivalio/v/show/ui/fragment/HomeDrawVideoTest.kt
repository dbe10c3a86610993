package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.DpRewardDialogFragment
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.AppKT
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
import unnamed.AppConfigHolder
import unnamed.UserManager
import java.time.Duration

/** D1: the draw-video page: its circle red packet pays after its circles and its ad; the new-user red packet pays once. */
@RunWith(RobolectricTestRunner::class)
class HomeDrawVideoTest {
    private lateinit var server: BackendServer
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        server.rules["circle_seconds"] = 1
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfig.instance.onAgreementAccepted()
        AppConfigHolder(Any()).load()
        await { UserManager.getInstance().getToken().isNotEmpty() }
        user = server.userByToken(UserManager.getInstance().getToken())!!
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    private fun openPage(): Pair<Activity, HomeDrawVideoFragment> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(HomeDrawVideoFragment(), caller)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        return host to host.supportFragmentManager.fragments.filterIsInstance<HomeDrawVideoFragment>().first()
    }

    @Test
    fun theCircleRedPacketPaysAfterItsCirclesAndItsAd() {
        val (host, page) = openPage()
        await { host.findViewById<TextView>(R.id.goldTv)?.text == "0金币" }

        // three circles of a second; the last claims the packet by itself 5 s later and its dialog shows
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            page.childFragmentManager.fragments.any { it is DpRewardDialogFragment }
        }
        val dialog = page.childFragmentManager.fragments.filterIsInstance<DpRewardDialogFragment>().first()
        assertEquals("+500", dialog.requireView().findViewById<TextView>(R.id.tvGold).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.watchBtn).performClick()
        // the reward ad plays to its end, then the packet pays its gold and yuanbao
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.ybOf(user) == 100
        }
        // the two circles before the packet and the packet (the next round's first circle may have come too)
        assertTrue(user.gold() >= 2 * 10 + 500)
    }

    @Test
    fun theNewUserRedPacketPaysOnce() {
        val (host, _) = openPage()
        await { host.findViewById<TextView>(R.id.goldTv)?.text == "0金币" }
        // the new-user red packet dialog taken (no ad): the page asks for the packet, twice
        AppKT.pageEventLiveData.value = 1
        await { user.gold() >= 3000 }
        val paid = user.gold()
        AppKT.pageEventLiveData.value = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // only circle gold (10 a circle) may have come since
        assertTrue(user.gold() - paid < 3000)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        check(done()) { "timed out" }
    }
}
