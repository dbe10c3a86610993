/*
 * Exercises WithdrawBaseViewModel's withdraw flow against a local BackendServer. It checks both
 * the view model's LiveData and the server's User record, meaning its balance and its list of
 * withdrawals. Each test builds a WithdrawInfoBean and opens the flow through startWithdraw or a
 * web host activity. It then answers each step the flow opens (WeChat entry intent, captcha
 * dialog, one-tap dialog, SMS activity) by finding it through Robolectric shadows and clicking.
 * setUp must see a token before it can look up the user. tearDown clears every view model kept in
 * viewModels so none outlives its test.
 */
package com.common.withdraw

import android.Manifest
import android.app.AlertDialog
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
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.R
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private lateinit var server: BackendServer
    private lateinit var user: BackendServer.User
    /**
     * Each view model a test creates is added here so that tearDown can call clear on it.
     */
    private val viewModels = mutableListOf<WithdrawBaseViewModel>()

    @Before
    fun setUp() {
        // Initialises the blankj Utils with the Robolectric application before any code under test
        // uses it.
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        // Fetches the server's record for the freshly registered token; the !! fails setUp if the
        // server holds no such user.
        user = server.userByToken(UserManager.getInstance().getToken())!!
        // The default balance is 2.00. The small withdraws take 1 and expect 1.00 to be left.
        user.money = BigDecimal("2.00")
    }

    @After
    fun tearDown() {
        viewModels.forEach { it.clear() }
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
        // Drops the stored device id so the next test does not start with this one's.
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun withdrawWithNothingBoundBindsWechatAndPaysOut() {
        // With pay_type 1 and nothing bound, the flow first launches a WeChat sign-in, which the
        // test answers below.
        val viewModel = startWithdraw(WithdrawInfoBean(withdraw_id = "tx_2", money = 1f, user_money = 2f, pay_type = 1))

        // WeChat answers the sign-in through the app's entry activity
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val answer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component?.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).create()

        awaitMain { viewModel.withdrawResultData.value != null }
        assertNotNull(viewModel.withdrawResultData.value)
        // The requested 1f comes back as the string 1.0, and the server's 2.00 minus 1 leaves
        // 1.00.
        assertEquals("1.0", viewModel.withdrawResultData.value?.money)
        assertEquals(BigDecimal("1.00"), user.money)
        assertEquals(1, user.withdrawals.size)
        assertEquals("1", user.withdrawals[0]["pay_type"])
        assertEquals("paid", user.withdrawals[0]["status"])
    }

    /** A withdraw screen on the web host; its page is left aside. */
    class WebWithdrawHost : BaseWebWithdrawActivity<WithdrawBaseViewModel>() {
        override fun layoutId() = R.layout.activity_base_replace_fragment
    }

    @Test
    fun bigAmountBindsAlipayPassesTheCaptchaAndThePhoneCheck() {
        // A balance of 30.00 covers bigAmount's 20, so 10.00 should remain afterwards.
        user.money = BigDecimal("30.00")
        // Grants the phone-state permissions and sets a line number, so the phone check can take
        // the one-tap path rather than SMS.
        grantPhoneNumber("13800138000")
        val host = Robolectric.buildActivity(WebWithdrawHost::class.java).setup().get()
        val viewModel = host.mViewModel
        viewModels += viewModel
        viewModel.verifyAndWithdrawBySelectType(bigAmount())

        // the big amount is explained first, then the captcha
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val explanation = ShadowAlertDialog.getLatestAlertDialog()
        // The explanation dialog must carry this exact text in tv_msg before its verify button is
        // pressed.
        assertEquals("为保障资金安全，提现前需完成验证", explanation.findViewById<TextView>(R.id.tv_msg).text.toString())
        explanation.findViewById<View>(R.id.verify_btn).performClick()
        solveCaptcha(right = true)
        // the one-tap page: the privacy box ticked, then the login button
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is AlertDialog }
        val page = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
        page.findAll<CheckBox>().single().isChecked = true
        // CheckBox is itself a Button subclass, so it is excluded to leave the single login
        // button.
        page.findAll<Button>().single { it !is CheckBox }.performClick()

        awaitMain { viewModel.withdrawResultData.value != null }
        assertEquals(true, viewModel.withdrawResultData.value?.isIs_big)
        // the result dialog: paid after review
        shadowOf(Looper.getMainLooper()).idle()
        val result = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("打款审核中", result.findViewById<TextView>(R.id.layTitleTv).text.toString())
        // 30.00 minus the 20 withdrawn leaves 10.00. The withdrawal uses pay_type 2 and waits in
        // review instead of being paid.
        assertEquals(BigDecimal("10.00"), user.money)
        assertEquals("2", user.withdrawals.single()["pay_type"])
        assertEquals("review", user.withdrawals.single()["status"])
    }

    @Test
    fun wrongCaptchaAnswerReportsTheErrorAndPaysNothing() {
        user.money = BigDecimal("30.00")
        val viewModel = startWithdraw(bigAmount())
        // startWithdraw does not observe the check signals, so they are wired here the way the
        // real hosts do it.
        hostAsksForChecks(viewModel)

        solveCaptcha(right = false)
        awaitMain { ShadowToast.getTextOfLatestToast() == "验证失败，请重新验证" }
        assertEquals("验证失败，请重新验证", ShadowToast.getTextOfLatestToast())
        // A failed captcha leaves no result, the balance still at 30.00 and no withdrawal
        // recorded.
        assertEquals(null, viewModel.withdrawResultData.value)
        assertEquals(BigDecimal("30.00"), user.money)
        assertTrue(user.withdrawals.isEmpty())
    }

    @Test
    fun phoneCheckWithoutOneTapGoesBySmsCode() {
        // Asks for a phone check with no line number granted, so the flow falls back to the SMS
        // page.
        val viewModel = startWithdraw(WithdrawInfoBean(withdraw_id = "tx_2", money = 1f, user_money = 2f, pay_type = 2,
            is_verify_phone = true))
        hostAsksForChecks(viewModel)

        // no number to prefetch: the SMS page opens
        val app = RuntimeEnvironment.getApplication()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == MessageAuthActivity::class.java.name }
        val sms = Robolectric.buildActivity(MessageAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        sms.findViewById<EditText>(R.id.phoneEdit).setText("13900139000")
        sms.findViewById<Button>(R.id.sendCodeView).performClick()
        // The server records each code it sends by phone number, and the test reads it back to
        // type the matching code.
        awaitMain { server.smsSent.containsKey("13900139000") }
        sms.findViewById<EditText>(R.id.codeEdit).setText(server.smsSent["13900139000"])
        sms.findViewById<Button>(R.id.submitView).performClick()

        awaitMain { viewModel.withdrawResultData.value != null }
        assertTrue(sms.isFinishing)
        assertEquals(BigDecimal("1.00"), user.money)
        assertEquals(1, user.withdrawals.size)
    }

    @Test
    fun balanceBelowTheAmountIsRefusedWithTheTip() {
        // The balance of 0.50 is below the 1 requested. The flow raises verifyFlagSignal and
        // nothing reaches the server's withdraw list.
        user.money = BigDecimal("0.50")
        val viewModel = startWithdraw(WithdrawInfoBean(withdraw_id = "tx_2", money = 1f, user_money = 0.5f, pay_type = 2))

        awaitMain { viewModel.verifyFlagSignal.value == true }
        assertEquals(true, viewModel.verifyFlagSignal.value)
        assertEquals(null, viewModel.withdrawResultData.value)
        assertTrue(user.withdrawals.isEmpty())
    }

    @Test
    fun aWithdrawTheServerRefusesEndsAsFailedWithItsMessage() {
        val codes = mutableListOf<Int>()
        // the page believes WeChat bound; the backend knows it is not
        startWithdraw(WithdrawInfoBean(withdraw_id = "tx_2", money = 1f, user_money = 2f, pay_type = 1, bind_wx = true)) { code, _ -> codes += code }

        awaitMain { codes.isNotEmpty() }
        // Exactly one callback arrives, with code 0 for the refused withdraw.
        assertEquals(listOf(0), codes)
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast())
        assertTrue(user.withdrawals.isEmpty())
    }

    /** Opens the flow from an activity, as the withdraw screens do. */
    private fun startWithdraw(info: WithdrawInfoBean, callback: (Int, Any?) -> Unit = { _, _ -> }): WithdrawBaseViewModel {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[WithdrawBaseViewModel::class.java]
        viewModel.attach(activity)
        viewModel.callback = callback
        viewModels += viewModel
        viewModel.verifyAndWithdrawBySelectType(info)
        return viewModel
    }

    /**
     * A withdraw of 20 from a balance of 30, flagged big, that needs both the captcha and the
     * phone check.
     */
    private fun bigAmount() = WithdrawInfoBean(
        withdraw_id = "tx_4", money = 20f, user_money = 30f, pay_type = 2, is_verify_captcha = true,
        is_verify_phone = true, captcha_id = "yidun-captcha-withdraw", verify_mode = "MODE_CAPTCHA", isBig = true
    )

    /** What the withdraw hosts do on the view model's signals: the captcha, the phone check. */
    private fun hostAsksForChecks(viewModel: WithdrawBaseViewModel) {
        // observeForever needs no lifecycle owner; these observers stay registered for the rest of
        // the test.
        viewModel.captchaRequiredSignal.observeForever { viewModel.initCaptcha() }
        viewModel.phoneVerifyRequiredSignal.observeForever { viewModel.requestPhoneVerification() }
    }

    private fun grantPhoneNumber(number: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(number)
    }

    /** Answers the captcha's sum, rightly or not. */
    private fun solveCaptcha(right: Boolean) {
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val sum = Regex("(\\d+) \\+ (\\d+)").find(shadowOf(dialog).title.toString())!!.groupValues
        val answer = sum[1].toInt() + sum[2].toInt() + if (right) 0 else 1
        dialog.findViewById<ViewGroup>(android.R.id.content).findAll<EditText>().single().setText(answer.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Collects every view of type T in the subtree, the receiver included.
     */
    private inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

    /**
     * Lists the receiver first, then each child's subtree depth-first in child order.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

    private fun awaitMain(done: () -> Boolean) {
        // Ten-second deadline. A timeout returns quietly and leaves the verdict to the caller's
        // assertions.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
