/*
 * Tests that WebViewActivityNew exposes a JS interface named android whose startPay and close
 * reach native code. setUp initializes MMKV and Utils, clears the user and points HttpClient at a
 * BackendServer. It also removes the stored KEY_PAY_CANCEL_DIALOG flag, installs an empty
 * AppConfigBean and registers a WebViewExitEvent subscriber. The test calls the interface by
 * reflection, as the page would. It then checks the pay dialog, the order the server recorded and
 * the exit event. awaitMain drains the main looper between short sleeps for up to 20 s.
 */
package com.brivalio.v.show.ui.activity

import android.content.Intent
import unnamed.UserManager
import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.WebViewExitEvent
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.webview.JLWebView
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

/** The page's JS bridge `android` orders VIP through startPay and closes the page through close. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityNewTest {
    private lateinit var server: BackendServer
    /**
     * Records the pageTag of each WebViewExitEvent in arrival order.
     */
    private val exits = mutableListOf<String>()
    private val subscriber = object {
        @Subscribe
        fun onExit(event: WebViewExitEvent) {
            exits.add(event.pageTag)
        }
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        KeyValueStore.removeKey("KEY_PAY_CANCEL_DIALOG")
        // An empty config replaces whatever an earlier test loaded; serverConfig below fetches the
        // real one when the uid is needed.
        AppConfigHolder.config = AppConfigBean()
        EventBus.getDefault().register(subscriber)
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun startPayAndCloseReachNativeCode() {
        // drama_name is what the pay dialog later shows as its title.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivityNew::class.java)
            .putExtra("Url", "http://localhost/vip.html").putExtra("Title", "会员中心").putExtra("drama_name", "龙王归来")
        val activity = Robolectric.buildActivity(WebViewActivityNew::class.java, intent).setup().get()
        // The cast fails unless the web view is the layout's first child.
        val webView = activity.findViewById<RelativeLayout>(R.id.fl_web_view_layout).getChildAt(0) as JLWebView
        assertEquals("http://localhost/vip.html", shadowOf(webView).lastLoadedUrl)
        val android = shadowOf(webView).getJavascriptInterface("android")

        // the page: android.startPay("9.9", "3", 2, "drama-7"), the one-drama plan by Alipay
        android.javaClass.getMethod("startPay", String::class.java, String::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(android, "9.9", "3", 2, "drama-7")
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title) != null }
        assertEquals("龙王归来", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        // single fails unless exactly one order exists for this uid.
        val order = server.ordersOf(serverConfig().userData.uid).single()
        // The server stores the fields as strings: pay type 2 comes back as "2", and a new order
        // is "unpaid".
        assertEquals(listOf("3", "drama-7", "2", "unpaid"), listOf(order["member_type"], order["drama_id"], order["pay_type"], order["status"]))

        // the page: android.close()
        android.javaClass.getMethod("close").invoke(android)
        // close's work is posted to the main looper, so it must run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("DT-WebViewActivity"), exits)
    }

    /**
     * Fetches the config afresh from the server for the signed-in user's uid; the !! throws if no
     * reply came within awaitMain's 20 s.
     */
    private fun serverConfig(): AppConfigBean {
        var config: AppConfigBean? = null
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        awaitMain { config != null }
        return config!!
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
