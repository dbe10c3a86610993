/*
 * Runs the red-packet group fragment against a local BackendServer that produces the messages, the
 * packets and the user's balance. setUp accepts the agreement, loads the config and waits for a
 * token, then keeps the server-side user so its money can be compared with the packet opened. Each
 * test taps the first unclaimed packet row and polls while moving the virtual clock until the
 * server marks a packet opened. The server's rules decide how often packets appear and which of
 * them are cash packets.
 */
package com.brivalio.v.show.plays.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.app.AppConfig
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.HongbaoRequester
import unnamed.ResultCallback
import unnamed.UserManager
import java.math.BigDecimal
import java.time.Duration

/** The red-packet group (tab 35): a packet tapped plays its ad, opens and pays once. */
@RunWith(RobolectricTestRunner::class)
class RedEnvelopesTest {
    private lateinit var server: BackendServer
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // The agreement is accepted before the config loads, and both happen before the token wait
        // that follows.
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

    @Test
    fun aTappedPacketPlaysItsAdOpensAndPaysOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RedEnvelopesFragment.newInstance(true)).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.tool_red_recycler_view)
        // packetRow returns the first visible row whose status shows the unclaimed text, or null
        // until such a row is bound.
        await { packetRow(list) != null }
        assertEquals("本地同城红包群(368)", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        packetRow(list)!!.performClick()
        // the transition note, then the reward ad to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The condition itself moves the clock 1 s on every poll, so the transition and the ad's
        // timed steps keep moving. The final check in await advances it once more.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.redPacketsOf(user).values.any { it["opened"] == true }
        }
        // The packet that was opened is found by its opened flag, and its id is reused for the
        // second open below.
        val (id, packet) = server.redPacketsOf(user).entries.first { it.value["opened"] == true }
        // The balance equals that packet's amount exactly, which shows only this one packet was
        // paid.
        assertEquals(packet["red"] as BigDecimal, user.money)
        // Position 2 is the row that was tapped; once the answer arrives it shows the claimed
        // text.
        await { list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.tv_status)?.text == "已领取" }

        // opened again, it pays nothing more
        var error: String? = null
        HongbaoRequester(object : ResultCallback {
            override fun onError(error0: String) { error = error0 }
            // A second payment would land in onSuccess, so reaching it fails the test. The refusal
            // arrives through onError with the server's message.
            override fun onSuccess(t: Any?) = throw AssertionError("paid twice")
        }).openHongbao(id)
        await { error != null }
        assertEquals("红包已领取", error)
        assertEquals(packet["red"] as BigDecimal, user.money)
    }

    @Test
    fun aNewerCashPacketTappedIsTakenForWithdrawal() {
        // every message a packet, the second one cash: it comes after the group's first packet, which then expires
        server.rules["hongbao_every"] = 1
        // With every message a packet and every second packet cash, the group's first packet
        // expires and the next unclaimed row is a cash packet.
        server.rules["hongbao_cash_every"] = 2
        server.rules["hongbao_msg_rate"] = 1
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = page.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RedEnvelopesFragment.newInstance(true)).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.tool_red_recycler_view)
        // The wait ends only when the first unclaimed row carries the cash text, so the tap below
        // hits the cash packet.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            packetRow(list)?.findViewById<TextView>(R.id.tv_msg)?.text == "现金红包，可直接提现"
        }
        // The newest key in the server's packet map is taken to be that cash packet.
        val cash = server.redPacketsOf(user).keys.last()

        // After the reward ad plays out, the award takes the cash packet for withdrawal.
        packetRow(list)!!.performClick()
        // the reward ad plays out, then the award takes the cash packet for withdrawal (the account's bind asked first)
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.redPacketsOf(user)[cash]!!["opened"] == true
        }
        // Tearing the page down releases the fragment before the server stops in tearDown.
        page.pause().stop().destroy()
    }

    private fun packetRow(list: RecyclerView): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_status)?.text == "领取红包" }

    /**
     * Unlike the other waits, this one fails the test itself: after 40 s of real time, check
     * throws with "timed out".
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        check(done()) { "timed out" }
    }
}
