/*
 * Tests the yuanbao withdraw flow of GoldCoinFragment against a local BackendServer. setUp gets a
 * token, gives the server's user 2.00 money and clears any Alipay sign-in state. The test sets the
 * private yb field to 600 by reflection, adds the fragment, and has WithdrawDepositViewModel load
 * the wallet list. Choosing item id 1 and tapping withdraw twice opens a sum captcha that
 * solveCaptcha answers. The server then holds 300 yb and one withdrawal with withdraw_id 1 and
 * pay_type 2.
 */
package com.brivalio.v.show.ui.fragment

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel
import com.garrilix.common.app.appViewModel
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
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.math.BigDecimal
import java.time.Duration

/** The yuanbao withdraw page: a yuanbao amount chosen is paid out to the Alipay account the page binds first. */
@RunWith(RobolectricTestRunner::class)
class GoldCoinFragmentTest {
    private lateinit var server: BackendServer
    /**
     * The server-side record of the signed-in user, changed and read directly by the test.
     */
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        user = server.userByToken(UserManager.getInstance().getToken())!!
        user.money = BigDecimal("2.00")
        // not signed in with Alipay, as an earlier test may have left the app
        appViewModel.alipayAuthSuccessEvent.value = false
        KeyValueStore.removeKey("IS_SUCCESS_ALIPAY")
    }

    /** Closed after the test, so that its page takes no later test's Alipay sign-in. */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        page.pause().stop().destroy()
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("IS_SUCCESS_ALIPAY")
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun chosenYuanbaoAmountIsWithdrawnAfterTheCaptcha() {
        // yb is private on the server's user, so it is set through the reflected field below.
        yb.setInt(user, 600)
        val activity = page.setup().get()
        // commitNow builds the fragment's views at once, so the list can be looked up right away.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GoldCoinFragment()).commitNow()
        // the wallet's balances and amounts, as the deposit page loads them
        WithdrawDepositViewModel().requestGetVideoDepositList()

        awaitMain { activity.findViewById<RecyclerView>(R.id.rvRedPaper).adapter?.itemCount ?: 0 > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.rvRedPaper)
        // Finds the position of item id 1; if it is absent this is -1, no holder is found, and the
        // !! fails.
        val chosen = (list.adapter as GoldCoinAdapter).data.indexOfFirst { it.id == 1 }
        list.findViewHolderForAdapterPosition(chosen)!!.itemView.performClick()
        // the first tap binds Alipay through its authorization, the second withdraws
        activity.findViewById<View>(R.id.tvWithdraw).performClick()
        // The first tap's Alipay sign-in ends by storing this flag.
        awaitMain { KeyValueStore.getBool("IS_SUCCESS_ALIPAY") }
        activity.findViewById<View>(R.id.tvWithdraw).performClick()

        solveCaptcha()
        awaitMain { user.withdrawals.isNotEmpty() }
        // The yb balance drops from 600 to 300, so item 1 took 300 yb.
        assertEquals(300, yb.getInt(user))
        assertEquals("1", user.withdrawals.single()["withdraw_id"])
        assertEquals("2", user.withdrawals.single()["pay_type"])
    }

    /**
     * Made accessible once and reused for both the write and the read.
     */
    private val yb = BackendServer.User::class.java.getDeclaredField("yb").apply { isAccessible = true }

    /** Answers the captcha's sum rightly. */
    private fun solveCaptcha() {
        // The captcha is an AlertDialog whose title carries the sum.
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // A title holding "3 + 4" gives groups 3 and 4, so the answer typed is 7.
        val sum = Regex("(\\d+) \\+ (\\d+)").find(shadowOf(dialog).title.toString())!!.groupValues
        // The captcha's only EditText is found anywhere under the content view.
        dialog.findViewById<ViewGroup>(android.R.id.content).findAll<EditText>().single()
            .setText((sum[1].toInt() + sum[2].toInt()).toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Returns this view and every descendant of type T.
     */
    private inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

    /**
     * Collects the views depth first, each parent before its children.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

    /**
     * Each pass moves the clock 50 ms so delayed posts run; it stops at the condition or after 10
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
