/*
 * Checks the target withdraw popup for a new user against a local BackendServer. The popup shows
 * 0.30元, and tapping withdraw pays 0.30, which the server records as one withdrawal with type
 * target and pay_type 2. setUp waits for a token from the config load and zeroes ClickGuard's
 * lastClick so the tap is not dropped. The activity controller is a field so tearDown can destroy
 * what the test set up.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TargetWithdrawDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        // the click guard keeps the last click of an earlier test (another clock)
        unnamed.ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(unnamed.ClickGuard, 0L)
    }

    /** Closed after the test, so that its dialog takes no later test's Alipay sign-in. */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        // Steps through the lifecycle in order on the activity the test set up with setup().
        page.pause().stop().destroy()
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        // The device id is removed so the next test does not start with this test's id.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun newUserSignsInWithAlipayAndGetsTheCash() {
        // The server's user is fetched before the popup so its withdrawals can be checked
        // afterwards; !! fails if the server does not know the token.
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        val activity = page.setup().get()
        var paid: String? = null
        TargetWithdrawDialog.show(activity, { paid = it }, {})
        // The popup is shown asynchronously, so the wait ends once the latest dialog's decor view
        // holds the withdraw button.
        awaitMain { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<TextView>(R.id.btn_withdraw) != null }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("0.30元", dialog.findViewById<TextView>(R.id.tv_money).text.toString())

        // the binding wires the taps on its pass, posted to the main looper when the popup is shown
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<TextView>(R.id.btn_withdraw).performClick()
        awaitMain { paid != null }
        assertEquals("0.30", paid)
        // single() also asserts that exactly one withdrawal was recorded.
        assertEquals("target", user.withdrawals.single()["type"])
        assertEquals("2", user.withdrawals.single()["pay_type"])
    }

    /**
     * idleFor(50 ms) moves the clock forward on each pass so delayed posts run; the deadline is 10
     * s of wall time.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
