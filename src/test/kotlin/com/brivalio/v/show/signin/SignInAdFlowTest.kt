/*
 * Drives the seven-day sign-in through SignInHelper against a local BackendServer that pays,
 * records withdrawals and keeps each user's balance. setUp loads the config, waits for a token and
 * hosts a blank fragment whose view the helper observes. openSignIn fetches the seven days through
 * ApiTask and hands them to the helper, whose result codes are collected in results. Everything
 * then moves by alternating virtual time with short real sleeps, until the server's records or the
 * shown dialogs reach the expected state.
 */
package com.brivalio.v.show.signin

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.NewerSignInBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.ClickGuard
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration
import java.time.LocalDate

/** The seven-day sign-in through SignInHelper: sign, the ad, the Alipay bind, the withdrawals, the balance. */
@RunWith(RobolectricTestRunner::class)
class SignInAdFlowTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: Fragment
    /**
     * Codes the helper passes back, in order. In the first test they are 2 for the bind and 1 for
     * each withdrawal handled, and the second test expects 3 after a refused withdrawal.
     */
    private val results = mutableListOf<Int>()

    /** The screen that opens the sign-in (the helper observes its view model for this fragment's view). */
    class HostFragment : Fragment() {
        // A bare FrameLayout is enough because the fragment only has to have a view for the helper
        // to observe.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        runUntil { UserManager.getInstance().getToken().isNotEmpty() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        // The device id is removed so that the next test's config load starts without it.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    /**
     * Time is counted in the 50 ms steps given to the looper, not in real time: the default of
     * 30_000 allows 600 steps. Each step also sleeps 20 ms of real time. It returns false rather
     * than throwing, so callers wrap it in assertTrue.
     */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (!done()) {
            if (elapsed >= timeoutMs) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // the backend's answers take real time under load
            Thread.sleep(20)
            elapsed += 50
        }
        return true
    }

    private fun <T : View> shown(id: Int): T? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { it.findViewById<T>(id) }

    /** The app fetches the seven days and hands them to the helper, which shows today's sign-in. */
    private fun openSignIn() {
        var data: NewerSevenSignInBean? = null
        // RequestManagerFailKT takes the success lambda; only sign_data is kept, and it stays null
        // until the answer arrives.
        ApiTask().requestSignInListData(RequestManagerFailKT({ bean: NewerSignInBean? -> data = bean?.sign_data }))
        assertTrue(runUntil { data != null })
        // The helper gets the host fragment as well as the activity, and every result code it
        // reports is appended to results.
        SignInHelper.get().showNewerSignInDialog(activity, fragment, data, true) { results += it }
    }

    private fun dayText(position: Int): TextView = shown<RecyclerView>(R.id.recyclerView)!!
        .findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tvDay)

    @Test
    fun signingAfterTheAdPaysTodayThenTheBalanceAfterAnotherAd() {
        // Setting newer_sign_in_ad to 1 makes signing go through an ad first, as the click comment
        // below describes.
        server.rules["newer_sign_in_ad"] = 1
        openSignIn()
        // Waiting until the seventh row (position 6) is bound guarantees that dayText can find
        // every day's view holder.
        assertTrue(runUntil { shown<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(6) != null })
        // Day 0 is today, and it is offered for signing.
        assertEquals("可领取", dayText(0).text.toString())
        results.clear() // the helper's view model is process-wide: it hands an earlier test's last withdraw result to this screen
        shown<View>(R.id.signButton)!!.performClick() // the transition, the reward ad, then the Alipay bind
        val user = server.userByToken(UserManager.getInstance().getToken())!!
        // Signing ends in one withdrawal of today's paid part, 0.3.
        assertTrue(runUntil { user.withdrawals.size == 1 })
        assertEquals("0.3", user.withdrawals[0]["money"])

        // the paid part counts up, then the balance dialog offers the rest after another ad and goes on by itself
        assertTrue(runUntil { shown<TextView>(R.id.tvMoney)?.text?.toString() == "¥0.20" })
        // After the count-up to ¥0.20, the balance dialog's own ad and withdrawal follow without a
        // click, and a second withdrawal is recorded.
        assertTrue(runUntil { user.withdrawals.size == 2 })
        assertEquals("0.20", user.withdrawals[1]["money"]) // the whole balance, as the balance offers it
        // the Alipay bind, then each withdrawal once its answer is handled (the server records it first)
        assertTrue(runUntil { results.size == 3 })
        // The order is the bind's 2, then 1 for each of the two withdrawals.
        assertEquals(listOf(2, 1, 1), results)
        assertTrue(runUntil { shown<View>(com.common.withdraw.R.id.layAmountTv) != null }) // all withdrawn

        // today is signed: opening the sign-in again offers nothing to sign
        val before = ShadowDialog.getShownDialogs().size
        // The count of shown dialogs is compared after 1 s of virtual time: an unchanged count
        // means no new sign-in dialog opened.
        openSignIn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(before, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aRefusedWithdrawEndsTheSignInAsFailed() {
        openSignIn()
        assertTrue(runUntil { shown<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(6) != null })
        results.clear()
        // the paid part changes on the server after the page showed it: the withdraw of the old amount is refused
        server.rules["newer_sign_in_paid"] = "0.4"
        // The sign request carries the amount the page showed, which no longer matches the 0.4 the
        // rule now holds.
        shown<View>(R.id.signButton)!!.performClick()
        assertTrue(runUntil { 3 in results })
        // A refused withdrawal leaves nothing recorded on the server, while the helper still
        // reports 3.
        assertTrue(server.userByToken(UserManager.getInstance().getToken())!!.withdrawals.isEmpty())
    }
}
