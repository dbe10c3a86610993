/*
 * Drives a WeChat login from the popup against a local BackendServer. setUp points the HTTP base
 * URL and the WeChat URL at that server, loads the app config, and waits until a token is stored.
 * It then unregisters any LoginDialog an earlier test left on the EventBus. The test ticks the
 * protocol box and taps login. It discards started activities until WXEntryActivity is requested,
 * then creates that activity so its answer reaches the dialog. Last it checks the callback result
 * and the server's bind_wx flag. awaitMain is the shared polling loop, which stops on its
 * condition or after 20 s.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.brivalio.v.show.R
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.greenrobot.eventbus.EventBus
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
import unnamed.AppConfigHolder
import unnamed.UserManager
import java.time.Duration

/** The WeChat login popup: protocol ticked, login, the reward ad and the interstitial, WeChat binds the user. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        // Port 0 lets the server take a free port, and url() carries that port into both system
        // properties below.
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        // Clearing the user first means the token wait below ends only once the config load has
        // stored a fresh token.
        UserManager.getInstance().clear()
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
        // a login popup that a drama home of an earlier test left open would take WeChat's single-use code first
        val bus = EventBus.getDefault()
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.filterIsInstance<LoginDialog>().forEach(bus::unregister)
    }

    @After
    fun tearDown() {
        // The properties are cleared along with the server, so no later test reaches a stopped
        // server.
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun wechatLoginFromThePopupBindsTheUser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Int? = null
        val dialog = LoginDialog(activity) { result = it }
        XPopup.Builder(activity).asCustom(dialog)
        dialog.show()
        // The popup fills in its content on a later looper pass, so the checkbox exists only after
        // this wait.
        awaitMain { dialog.findViewById<CheckBox>(R.id.cb_protocol) != null }

        dialog.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        // the login button takes one tap in 800 ms of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.tv_login).performClick()
        // the served config asks for a reward ad first (nuser_red_is_jili 1), then the interstitial; each closes after 5 s
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each pass discards one started activity that is not WXEntryActivity, such as the ads. It
        // then advances the clock 1 s so their 5 s closes can fire. The loop ends at
        // WXEntryActivity or after 20 s of wall time.
        val end = System.currentTimeMillis() + 20000
        while (app.peekNextStartedActivity()?.component?.className != WXEntryActivity::class.java.name && System.currentTimeMillis() < end) {
            app.nextStartedActivity
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(10)
        }
        // create() alone is enough to run the entry activity's handling of the intent the app
        // launched.
        Robolectric.buildActivity(WXEntryActivity::class.java, app.nextStartedActivity).create()

        awaitMain { result != null }
        assertEquals(1, result)
        assertTrue(serverConfig().userData.bind_wx)
    }

    /**
     * Asks the server for the config again, blocking through awaitMain. The !! throws if no answer
     * comes within 20 s.
     */
    private fun serverConfig(): AppConfigBean {
        var config: AppConfigBean? = null
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        awaitMain { config != null }
        return config!!
    }

    /**
     * Returns silently on timeout, so the assertion after it is what fails.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
