/*
 * Pays twice through PayPresenter with a callback that records each outcome as text, then fetches
 * the app config after each payment to read is_member. The first order is not paid and must end as
 * a cancel with is_member still 0. After PayTask.payNextOrder the second order must end as a
 * success with is_member 1, and the backend lists the user's orders as unpaid, then paid.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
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

/** The rule of VIP: the backend records every order and grants VIP only on one that was paid. */
@RunWith(RobolectricTestRunner::class)
class PayPresenterTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun vipOnlyOnAPaidOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcomes = mutableListOf<String>()
        val presenter = PayPresenter(activity, object : PayCallback {
            override fun onPayFail(msg: String?, type: Int) { outcomes.add("fail $type") }
            override fun onPaySuccess(msg: String?, type: Int) { outcomes.add("success $type") }
            override fun onPayCancel(msg: String?, type: Int) { outcomes.add("cancel $type") }
        })

        // Both payments use the same arguments, so only payNextOrder changes the outcome. The 2
        // passed here returns as the type in every callback.
        presenter.pay("19.9", "1", 2, "", 0, 0)
        awaitMain { outcomes.size == 1 }
        assertEquals("cancel 2", outcomes[0])
        assertEquals(0, config().short_play_config.is_member)

        PayTask.payNextOrder()
        presenter.pay("19.9", "1", 2, "", 0, 0)
        awaitMain { outcomes.size == 2 }
        assertEquals("success 2", outcomes[1])
        val config = config()
        assertEquals(1, config.short_play_config.is_member)
        assertEquals(listOf("unpaid", "paid"), server.ordersOf(config.userData.uid).map { it["status"] })
    }

    /**
     * Fetches the config through the app's own request path and waits on the main looper for its
     * callback, so it reflects what the backend holds now.
     */
    private fun config(): AppConfigBean {
        var config: AppConfigBean? = null
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        awaitMain { config != null }
        return config!!
    }

    /**
     * Unlike ScreenDriver.runUntil, this only runs what is already due on the main looper and
     * bounds the wait by 20 s of wall time. It returns quietly on timeout, leaving the asserts
     * after it to fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
