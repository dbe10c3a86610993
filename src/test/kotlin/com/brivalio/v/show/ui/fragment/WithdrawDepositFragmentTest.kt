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
import com.brivalio.v.show.adapter.RedPaperAdapter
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
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import unnamed.WechatCallback
import java.math.BigDecimal
import java.time.Duration

/** The deposit page: a red-paper amount chosen in the withdraw sheet is paid out to the bound Alipay account. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDepositFragmentTest {
    private lateinit var server: BackendServer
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
        // Alipay bound beforehand, as the sign-in does
        var bound = false
        AlipayAuthHelper(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), object : WechatCallback {
            override fun onZfbBound() {
                bound = true
            }

            override fun onZfbBindFailed(message: String) {}
        }).start()
        awaitMain { bound }
        KeyValueStore.putBool("IS_SUCCESS_ALIPAY", true)
    }

    /** Closed after the test, so that its withdraw sheet takes no later test's Alipay sign-in. */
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
    fun chosenRedPaperAmountIsWithdrawnAfterTheCaptcha() {
        val activity = page.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WithdrawDepositFragment()).commitNow()
        activity.findViewById<View>(R.id.tvRedPaper).performClick()
        activity.findViewById<View>(R.id.tvWithdraw).performClick()

        // the sheet's red-paper tab: the 1 yuan amount chosen, then its withdraw button
        awaitMain { activity.sheet().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvRedPaper)?.adapter?.itemCount ?: 0 > 0 }
        val page = activity.sheet().first().requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvRedPaper)
        val chosen = (list.adapter as RedPaperAdapter).data.indexOfFirst { it.withdrawId == "tx_2" }
        list.findViewHolderForAdapterPosition(chosen)!!.itemView.performClick()
        page.findViewById<View>(R.id.tvWithdraw).performClick()

        solveCaptcha()
        awaitMain { user.withdrawals.isNotEmpty() }
        assertEquals(BigDecimal("1.00"), user.money)
        assertEquals("tx_2", user.withdrawals.single()["withdraw_id"])
        assertEquals("2", user.withdrawals.single()["pay_type"])
    }

    private fun AppCompatActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<RedPaperDialogFragment>()

    /** Answers the captcha's sum rightly. */
    private fun solveCaptcha() {
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val sum = Regex("(\\d+) \\+ (\\d+)").find(shadowOf(dialog).title.toString())!!.groupValues
        dialog.findViewById<ViewGroup>(android.R.id.content).findAll<EditText>().single()
            .setText((sum[1].toInt() + sum[2].toInt()).toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
