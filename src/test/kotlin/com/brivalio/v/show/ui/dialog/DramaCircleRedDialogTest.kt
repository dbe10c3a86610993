/*
 * A Robolectric test checks DramaCircleRedDialog against a BackendServer. setUp initializes MMKV
 * and Utils, points HttpClient at the server, clears the user and waits for the config load to
 * sign in. The test shows the dialog and checks its progress and maximum labels. It then taps open
 * and runs looper time until the callback reports gold and yuanbao, and compares those with the
 * server's balances. awaitMain throws "timed out" through check if the condition still fails after
 * 30 s.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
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
import unnamed.UserManager
import java.time.Duration

/** The drama circle red packet: its reward ad watched, the packet pays its gold and yuanbao once. */
@RunWith(RobolectricTestRunner::class)
class DramaCircleRedDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        UserManager.getInstance().clear()
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun theCircleRedPacketPaysAfterItsAd() {
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var paid: Pair<String, String>? = null
        var closed = false
        val dialog = DramaCircleRedDialog.newInstance(activity)
            .setCallback { gold, yb -> paid = gold to yb }
            .setDismissListener { closed = true }
        // asCustom binds the dialog to this activity's popup setup; the show call comes
        // separately, on the dialog.
        XPopup.Builder(activity).asCustom(dialog)
        dialog.show()
        // The progress label reads "0/5" only once the dialog's data has loaded.
        awaitMain { dialog.findViewById<TextView>(R.id.tvProgress)?.text == "0/5" }
        assertEquals("8.8元", dialog.findViewById<TextView>(R.id.tvMaxGold).text.toString())

        dialog.findViewById<TextView>(R.id.btnOpen).performClick()
        // the reward ad plays to its end, then the packet is taken and paid
        awaitMain {
            // Advancing a full second per poll moves the ad's timers, whereas awaitMain's own idle
            // only runs tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            paid != null
        }
        // The callback passes strings, while the server keeps numbers; both sides must agree on
        // 300 gold and 50 yuanbao.
        assertEquals("300" to "50", paid)
        assertEquals(300, user.gold())
        assertEquals(50, server.ybOf(user))
        awaitMain { closed }
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        check(done()) { "timed out" }
    }
}
