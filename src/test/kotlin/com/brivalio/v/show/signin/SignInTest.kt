package com.brivalio.v.show.signin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.NewerSignInDialog
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.NewerSignInBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.core.BasePopupView
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import unnamed.WechatCallback
import java.time.Duration
import java.time.LocalDate

/** E1/E2: the seven-day sign-in dialog and the sign-in withdrawal of its view model. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private val viewModel = SignInViewModel()
    private val results = mutableListOf<NewerSignInWithdrawResultBean?>()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        runUntil { UserManager.getInstance().getToken().isNotEmpty() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var bound = false
        AlipayAuthHelper(activity, object : WechatCallback {
            override fun onZfbBound() {
                bound = true
            }

            override fun onZfbBindFailed(message: String) {}
        }).start()
        assertTrue(runUntil { bound })
        viewModel.withdrawResultLiveData.observeForever { results += it }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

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

    /** The sign-in data the app fetches, shown in the dialog; signing calls back with today's day. */
    private fun showSignIn(signed: MutableList<NewerSevenSignInBean.DailyGold?>): Pair<BasePopupView, NewerSevenSignInBean> {
        var data: NewerSevenSignInBean? = null
        ApiTask().requestSignInListData(RequestManagerFailKT({ bean: NewerSignInBean? -> data = bean?.sign_data }))
        assertTrue(runUntil { data != null })
        val dialog = NewerSignInDialog.show(activity, data, { signed += it }, {})!!
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(runUntil { rows.findViewHolderForAdapterPosition(6) != null })
        return dialog to data!!
    }

    private fun dayText(dialog: BasePopupView, position: Int): TextView =
        dialog.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById(R.id.tvDay)

    /** What SignInHelper.withdrawMoney does for the day: the check (prepay 1), then the payment (prepay 2). */
    private fun withdraw(info: NewerSevenSignInBean, prepay: String) {
        val tx = info.tx_daata!!
        val before = results.size
        viewModel.requestNewerSignInWithdrawResult(tx.money!!, tx.type!!, "${tx.withdraw_id}", prepay, "2")
        assertTrue(runUntil { results.size > before })
    }

    @Test
    fun signingTwiceOnOneDayIsRefused() {
        val signed = mutableListOf<NewerSevenSignInBean.DailyGold?>()
        val (dialog, info) = showSignIn(signed)
        assertEquals("可领取", dayText(dialog, 0).text.toString())
        dialog.findViewById<View>(R.id.signButton).performClick()
        assertEquals(1, signed.single()!!.day)
        withdraw(info, "1")
        withdraw(info, "2")
        assertEquals(0.3, results.last()!!.money!!, 0.0)

        val (again, _) = showSignIn(signed)
        assertEquals(View.GONE, dayText(again, 0).visibility) // day 1 shows as signed
        again.findViewById<View>(R.id.signButton).performClick()
        assertEquals(1, signed.size)
        assertFalse(again.isDismiss)
        withdraw(info, "2")
        assertNull(results.last())
        assertEquals(1, server.userByToken(UserManager.getInstance().getToken())!!.withdrawals.size)
    }

    @Test
    fun theSevenDayRowAdvancesByDay() {
        val signed = mutableListOf<NewerSevenSignInBean.DailyGold?>()
        val (first, info) = showSignIn(signed)
        first.findViewById<View>(R.id.signButton).performClick()
        withdraw(info, "1")
        withdraw(info, "2")

        server.clock = java.util.function.Supplier { LocalDate.now().plusDays(1) }
        val (next, _) = showSignIn(signed)
        assertEquals(View.GONE, dayText(next, 0).visibility)
        assertEquals("可领取", dayText(next, 1).text.toString())
        assertEquals("第3天", dayText(next, 2).text.toString())
        next.findViewById<View>(R.id.signButton).performClick()
        assertEquals(2, signed.last()!!.day)
    }
}
