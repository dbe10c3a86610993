/*
 * Drives NormalWebActivity's JavaScript bridges by calling the registered interface objects
 * directly, as a page would. It then checks what the page gets back through loginResult. A second
 * HttpServer on loopback answers at WeChat's address: it records each path and forwards the call
 * to BackendServer, which shows which calls went to WeChat's address. The WeChat flow finishes
 * when the test creates WXEntryActivity from the intent the app started. Results are read both
 * from the server and from the app's cached config.
 */
package com.brivalio.v.show.web

import android.content.Intent
import android.os.Looper
import android.widget.RelativeLayout
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.web.interfaces.GoBackJsInterface
import com.brivalio.v.show.web.interfaces.WebLoginJsInterface
import com.brivalio.view.show.ui.util.MessageReceiver
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.webview.JLWebView
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** The plain page's login bridge `androidLogin` binds WeChat on the backend; `android.close` closes the page. */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {
    private lateinit var server: BackendServer
    /**
     * Bound to loopback with port 0, so the system picks a free port. A new one is made for each
     * test instance, started in setUp and stopped in tearDown.
     */
    private val wechat = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Written on the HttpServer's handler threads and read on the test thread, hence a list that
     * is safe to share between threads.
     */
    private val asked = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // WeChat's address: a front that hands each call on to the stand-in's OAuth, noting its path
        wechat.createContext("/") { call ->
            asked += call.requestURI.path
            // The request URI loses its leading slash before it is appended. For
            // /sns/userinfo?a=b, the call goes to server.url() followed by sns/userinfo?a=b, so
            // that URL must end in a slash. The whole body is read first, so its length is known
            // before the headers are sent.
            val answer = URL(server.url() + call.requestURI.toString().substring(1)).readBytes()
            call.sendResponseHeaders(200, answer.size.toLong())
            call.responseBody.use { it.write(answer) }
        }
        wechat.start()
        // The app's WeChat calls go to this front server instead; tearDown clears the property.
        System.setProperty(WECHAT_URL_PROPERTY, "http://localhost:${wechat.address.port}/")
        UserManager.getInstance().clear()
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        wechat.stop(0)
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun wechatLoginFromThePageBindsTheUser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NormalWebActivity::class.java)
            .putExtra("Url", "http://localhost/login.html")
        val activity = Robolectric.buildActivity(NormalWebActivity::class.java, intent).setup().get()
        // The JLWebView is the first child of that layout.
        val webView = activity.findViewById<RelativeLayout>(R.id.fl_web_view_layout).getChildAt(0) as JLWebView

        // the page: androidLogin.wxLogin(); WeChat answers at the app's entry activity
        (shadowOf(webView).getJavascriptInterface("androidLogin") as WebLoginJsInterface).wxLogin()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain { app.peekNextStartedActivity() != null }
        // The login started an activity. Building WXEntryActivity from that same intent and
        // creating it delivers the answer the intent carries.
        Robolectric.buildActivity(WXEntryActivity::class.java, app.nextStartedActivity).create()

        awaitMain { shadowOf(webView).lastEvaluatedJavascript?.startsWith("loginResult") == true }
        // The JSON arrives inside a JavaScript string, so its quotes are escaped. The Kotlin
        // literal matches a backslash followed by a quote.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\\\"isSuccess\\\":true"))
        // The bind is checked both on a fresh fetch from the server and on the config the app
        // holds.
        assertTrue(serverConfig().userData.bind_wx)
        assertTrue(AppConfigHolder.config.userData.bind_wx)

        // the app's own WeChat sign-in (after consent) as well: both asked WeChat's address, not the backend
        MessageReceiver::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(MessageReceiver, null)
        AppConfig.instance.onAgreementAccepted()
        MessageReceiver.dismiss()
        // Accepting the agreement and dismissing lead to a WeChat sign-in, which shows up as a
        // start of WXEntryActivity.
        awaitMain { app.peekNextStartedActivity()?.component?.className == WXEntryActivity::class.java.name }
        Robolectric.buildActivity(WXEntryActivity::class.java, app.nextStartedActivity).create()
        awaitMain { ShadowToast.getTextOfLatestToast() == "登录成功！" }
        // Two logins, each calling access_token and then userinfo in that order, all through the
        // front server. A call sent straight to the backend would be missing from asked.
        assertEquals(List(2) { listOf("/sns/oauth2/access_token", "/sns/userinfo") }.flatten(), asked)

        // the page: android.close()
        (shadowOf(webView).getJavascriptInterface("android") as GoBackJsInterface).close()
        // close finishes the activity right away, so no wait is needed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun alipayLoginFromThePageBindsAlipay() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NormalWebActivity::class.java)
            .putExtra("Url", "http://localhost/login.html")
        val activity = Robolectric.buildActivity(NormalWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<RelativeLayout>(R.id.fl_web_view_layout).getChildAt(0) as JLWebView

        // the page: androidLogin.zfbLogin(); Alipay grants the auth string the backend gave, the backend binds its code
        (shadowOf(webView).getJavascriptInterface("androidLogin") as WebLoginJsInterface).zfbLogin()
        awaitMain { shadowOf(webView).lastEvaluatedJavascript?.startsWith("loginResult") == true }
        val result = shadowOf(webView).lastEvaluatedJavascript
        // The script is passed as the failure message, so a failure shows it in full. Both the zfb
        // type and the success flag must appear in it.
        assertTrue(result, result.contains("\\\"type\\\":\\\"zfb\\\"") && result.contains("\\\"isSuccess\\\":true"))
        // The app also stores the Alipay success under IS_SUCCESS_ALIPAY.
        assertTrue(KeyValueStore.getBool("IS_SUCCESS_ALIPAY", false))
    }

    /**
     * Fetches the config fresh from the server rather than using the copy AppConfigHolder holds,
     * so the two can be checked separately.
     */
    private fun serverConfig(): AppConfigBean {
        var config: AppConfigBean? = null
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        awaitMain { config != null }
        return config!!
    }

    /**
     * Polls every 10 ms while idling the main looper, for up to 20 s. It never fails by itself,
     * leaving that to the assertions.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
