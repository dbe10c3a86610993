/*
 * Checks the red-paper withdrawal in the deposit fragment against a local BackendServer. setUp
 * gives the server-side user 2.00 yuan and binds Alipay through AlipayAuthHelper, so the sheet can
 * pay out. openSheet adds the fragment to a per-test activity, opens the red-paper tab and then
 * the withdraw sheet. Payouts wait for a check: an arithmetic captcha answered by solveCaptcha, or
 * a phone check passed by SMS. The tests read the server's withdrawal records and the user's
 * balance, and awaitMain moves the looper clock 50 ms for each 10 ms of real time.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.QuickLoginHelper
import unnamed.UserManager
import unnamed.WechatCallback
import java.math.BigDecimal
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The deposit page: a red-paper amount chosen in the withdraw sheet is paid out to the bound Alipay account. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDepositFragmentTest {
    /**
     * Started per test and stopped in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * The server's record of the user; its money and withdrawals are what the assertions read.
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
        // Set on the server, so the balance the page shows is "2.00" from toPlainString.
        user.money = BigDecimal("2.00")
        // Alipay bound beforehand, as the sign-in does
        var bound = false
        // Runs the Alipay binding against the server, with a throwaway activity as its host.
        AlipayAuthHelper(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), object : WechatCallback {
            // The only callback the wait below depends on.
            override fun onZfbBound() {
                bound = true
            }

            // A failure is ignored here; awaitMain simply times out without throwing.
            override fun onZfbBindFailed(message: String) {}
        }).start()
        awaitMain { bound }
        // Stored beforehand so the sheet treats Alipay as already linked.
        KeyValueStore.putBool("IS_SUCCESS_ALIPAY", true)
    }

    /** Closed after the test, so that its withdraw sheet takes no later test's Alipay sign-in. */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        // The page controller was set up inside the test; destroying it ends its sheet.
        page.pause().stop().destroy()
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("IS_SUCCESS_ALIPAY")
        KeyValueStore.removeKey("KEY_DEVICE_ID")
        // the one-tap helper is JVM-wide: a number this test's phone reported is not a later test's
        QuickLoginHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun chosenRedPaperAmountIsWithdrawnAfterTheCaptcha() {
        // The page controller is a field, so JUnit's new instance per test gives each test its own
        // activity.
        val sheet = openSheet(page.setup().get())
        // the amounts in the rule's order, the first preselected
        assertEquals(listOf("tx_1", "tx_2", "tx_3", "tx_4"), amounts(sheet).map { it.withdrawId })
        // The first amount is preselected.
        assertTrue(amounts(sheet)[0].isSelect)

        // the 1 yuan amount chosen, then the sheet's withdraw button
        choose(sheet, "tx_2")
        // Starts the withdrawal, which then stops at the captcha.
        sheet.findViewById<View>(R.id.tvWithdraw).performClick()

        solveCaptcha()
        awaitMain { user.withdrawals.isNotEmpty() }
        // 2.00 minus the 1-yuan amount tx_2 leaves 1.00.
        assertEquals(BigDecimal("1.00"), user.money)
        assertEquals("tx_2", user.withdrawals.single()["withdraw_id"])
        // Pay type "2" is the value the server recorded for this payout.
        assertEquals("2", user.withdrawals.single()["pay_type"])
    }

    @Test
    fun aPhoneCheckPaysOnlyInTheSheetOpenAndOnlyWhenItPasses() {
        // One activity serves all three checks, so the sheet stays open between them.
        val activity = page.setup().get()
        // a phone check passed by SMS (the one-tap check's fallback, no position) before any sheet is open
        smsCheck(activity)
        // Opened after the first SMS check, so that earlier pass has no sheet to pay for.
        openSheet(activity)
        // A full second passes so a late payout from the earlier check would be visible.
        settle()
        assertTrue(user.withdrawals.isEmpty())

        // with the sheet open, a one-tap check the backend refuses (the phone's number is no mobile number)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // This number is refused by the backend as no mobile number.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setLine1Number("23800138000")
        // With phone-state permission granted, the one-tap check reads the line number set above.
        QuickLoginHelper.getInstance().initQuickLogin(activity, true)
        // The one-tap dialog is ready once its agreement checkbox exists.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<ViewGroup>(android.R.id.content)?.findAll<CheckBox>()?.isNotEmpty() == true }
        val onePass = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
        // The agreement box must be ticked before the button is tapped.
        onePass.findAll<CheckBox>().first().isChecked = true
        onePass.findAll<Button>().first { it.text == "一键认证" }.performClick()
        // The refusal shows as a toast; settle then gives a wrongful payout time to appear.
        awaitMain { ShadowToast.getTextOfLatestToast() == "手机号验证失败" }
        settle()
        assertTrue(user.withdrawals.isEmpty())

        // a phone check passed with the sheet open pays its amount, once
        smsCheck(activity)
        // With the sheet open, the second SMS pass pays the preselected tx_1.
        awaitMain { user.withdrawals.isNotEmpty() }
        // Waited out before single(), so a second payout for the same check would fail it.
        settle()
        assertEquals("tx_1", user.withdrawals.single()["withdraw_id"])
    }

    @Test
    fun eachVideoOfTheWatchDialogCountsAndOpensTheFiveYuanAmount() {
        // 6.00 is enough for the 5-yuan amount.
        user.money = BigDecimal("6.00")
        val sheet = openSheet(page.setup().get())
        choose(sheet, "tx_3")
        sheet.findViewById<View>(R.id.tvWithdraw).performClick()
        // Without watched videos the tap opens the watch dialog rather than the captcha.
        awaitMain { popup()?.findViewById<View>(R.id.ivToVideo) != null }
        val dialog = popup()!!
        // The count is split over two labels: "0" and "/3".
        assertEquals("0/3", dialog.findViewById<TextView>(R.id.tvStartNum).text.toString() + dialog.findViewById<TextView>(R.id.tvEndNum).text)
        for (watched in 1..3) {
            // Each tap plays one video; the loop runs three times for the three videos needed.
            dialog.findViewById<View>(R.id.ivToVideo).performClick()
            // the video plays out; the backend counts it, as the sheet's reload shows
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            // The sheet reloads after each video; its dayVideo field rising to the loop count
            // shows the server counted it.
            awaitMain { amounts(sheet).first { it.withdrawId == "tx_3" }.dayVideo == watched }
            // The dialog's counter follows the same count.
            assertEquals("$watched", dialog.findViewById<TextView>(R.id.tvStartNum).text.toString())
        }
        // After the third video the toast says the task is done.
        assertEquals("任务已完成，可以去提现啦", ShadowToast.getTextOfLatestToast())

        // the 5 yuan amount now withdraws after the captcha
        choose(sheet, "tx_3")
        // Same choice and tap as before, which now goes on to the captcha.
        sheet.findViewById<View>(R.id.tvWithdraw).performClick()
        solveCaptcha()
        awaitMain { user.withdrawals.isNotEmpty() }
        assertEquals("tx_3", user.withdrawals.single()["withdraw_id"])
    }

    /** The deposit page's red-paper tab, then its withdraw sheet; the sheet's page once its amounts are in. */
    private fun openSheet(activity: AppCompatActivity): View {
        // commitNow adds the fragment at once, so its views exist for the taps below.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WithdrawDepositFragment()).commitNow()
        // Switches to the red-paper tab.
        activity.findViewById<View>(R.id.tvRedPaper).performClick()
        // The balance matching the server's money shows the account data has loaded.
        awaitMain { activity.findViewById<TextView>(R.id.tvBalance).text.toString() == user.money.toPlainString() }
        // This opens the withdraw sheet, a RedPaperDialogFragment in the same fragment manager.
        activity.findViewById<View>(R.id.tvWithdraw).performClick()
        // The sheet is ready once its list has items; a missing sheet or adapter counts as zero.
        awaitMain { activity.sheet().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvRedPaper)?.adapter?.itemCount ?: 0 > 0 }
        // Returns the sheet's view, not the activity, so later lookups stay inside the sheet.
        return activity.sheet().first().requireView()
    }

    /**
     * The adapter's data list, in display order.
     */
    private fun amounts(sheet: View) = (sheet.findViewById<RecyclerView>(R.id.rvRedPaper).adapter as RedPaperAdapter).data

    private fun choose(sheet: View, withdrawId: String) {
        val list = sheet.findViewById<RecyclerView>(R.id.rvRedPaper)
        // The double bang needs the item laid out; -1 from indexOfFirst also fails there.
        list.findViewHolderForAdapterPosition(amounts(sheet).indexOfFirst { it.withdrawId == withdrawId })!!.itemView.performClick()
    }

    /** The SMS page the one-tap phone check falls back to, opened with no position: a code binds the number. */
    private fun smsCheck(caller: AppCompatActivity) {
        // A null position is the fallback case the first SMS check relies on.
        QuickLoginHelper.getInstance().launchSmsVerification(caller, null)
        // The SMS page is built from the helper's recorded intent.
        val sms = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        sms.get().findViewById<EditText>(R.id.etPhone).setText("13700137000")
        sms.get().findViewById<View>(R.id.sendCodeButton).performClick()
        // The server records each code it sends by phone number, and the wait ends when this
        // number appears.
        awaitMain { server.smsSent.containsKey("13700137000") }
        sms.get().findViewById<EditText>(R.id.etCode).setText(server.smsSent["13700137000"])
        sms.get().findViewById<View>(R.id.loginButton).performClick()
        // The page closing marks the check as done, and it is then destroyed so it does not
        // linger.
        awaitMain { sms.get().isFinishing }
        sms.pause().stop().destroy()
    }

    /**
     * Null unless the latest dialog is still showing.
     */
    private fun popup(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /**
     * Every sheet currently added to the activity.
     */
    private fun AppCompatActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<RedPaperDialogFragment>()

    /** Answers the captcha's sum rightly. */
    private fun solveCaptcha() {
        // Waits for the captcha alert.
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The title holds a sum such as "3 + 4"; the first match's two groups are the numbers.
        val sum = Regex("(\\d+) \\+ (\\d+)").find(shadowOf(dialog).title.toString())!!.groupValues
        // The dialog must have exactly one text field; 3 + 4 gives "7".
        dialog.findViewById<ViewGroup>(android.R.id.content).findAll<EditText>().single()
            .setText((sum[1].toInt() + sum[2].toInt()).toString())
        // The positive button submits the answer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Every view of the given type, in depth-first order, the view itself first.
     */
    private inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

    /**
     * Recurses through ViewGroup children; any other view yields only itself.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

    /** A second of real time and of the main looper's, for whatever is in flight to land. */
    private fun settle() = awaitMain(1000) { false }

    /**
     * Returns without throwing when time runs out; callers' assertions report the failure.
     */
    private fun awaitMain(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The limit is real time, and each 10 ms pass also moves the looper clock 50 ms, so 10 s
        // of real time is at least 50 s of looper time.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
