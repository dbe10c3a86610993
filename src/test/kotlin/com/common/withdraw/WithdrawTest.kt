package com.common.withdraw

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private lateinit var server: BackendServer
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        user = server.userByToken(UserManager.getInstance().getToken())!!
        user.money = BigDecimal("2.00")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("KEY_DEVICE_ID")
    }

    @Test
    fun withdrawWithNothingBoundBindsWechatAndPaysOut() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[WithdrawBaseViewModel::class.java]
        viewModel.attach(activity)
        viewModel.verifyAndWithdrawBySelectType(WithdrawInfoBean(withdraw_id = "tx_2", money = 1f, user_money = 2f, pay_type = 1))

        // WeChat answers the sign-in through the app's entry activity
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val answer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component?.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).create()

        awaitMain { viewModel.withdrawResultData.value != null }
        assertNotNull(viewModel.withdrawResultData.value)
        assertEquals("1.0", viewModel.withdrawResultData.value?.money)
        assertEquals(BigDecimal("1.00"), user.money)
        assertEquals(1, user.withdrawals.size)
        assertEquals("1", user.withdrawals[0]["pay_type"])
        assertEquals("paid", user.withdrawals[0]["status"])
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
