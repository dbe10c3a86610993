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
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.webview.JLWebView
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertTrue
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

/** J3 / K2: the plain page's login bridge `androidLogin` binds WeChat on the backend; `android.close` closes the page. */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        UserManager.getInstance().clear()
        AppConfigHolder(Any()).load()
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun wechatLoginFromThePageBindsTheUser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NormalWebActivity::class.java)
            .putExtra("Url", "http://localhost/login.html")
        val activity = Robolectric.buildActivity(NormalWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<RelativeLayout>(R.id.fl_web_view_layout).getChildAt(0) as JLWebView

        // the page: androidLogin.wxLogin(); WeChat answers at the app's entry activity
        (shadowOf(webView).getJavascriptInterface("androidLogin") as WebLoginJsInterface).wxLogin()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain { app.peekNextStartedActivity() != null }
        Robolectric.buildActivity(WXEntryActivity::class.java, app.nextStartedActivity).create()

        awaitMain { shadowOf(webView).lastEvaluatedJavascript?.startsWith("loginResult") == true }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\\\"isSuccess\\\":true"))
        assertTrue(serverConfig().userData.bind_wx)
        assertTrue(AppConfigHolder.config.userData.bind_wx)

        // the page: android.close()
        (shadowOf(webView).getJavascriptInterface("android") as GoBackJsInterface).close()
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
        assertTrue(result, result.contains("\\\"type\\\":\\\"zfb\\\"") && result.contains("\\\"isSuccess\\\":true"))
        assertTrue(KeyValueStore.getBool("IS_SUCCESS_ALIPAY", false))
    }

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
