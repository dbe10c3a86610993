/*
 * Drives the WeChat sign-in path end to end under Robolectric against a local BackendServer. setUp
 * points both the HTTP client and the WeChat endpoint at that server, loads the config and waits
 * until a token exists. The test then accepts consent, dismisses the MessageReceiver and feeds the
 * activity the app launched back into WXEntryActivity. Finally it reloads the config from the
 * server to read the binding. awaitMain is the only pump: it idles the main looper until its
 * condition holds or 20 seconds pass, so replies posted by network calls get delivered.
 */
package com.brivalio.view.show.ui.util

import android.os.Looper
import com.brivalio.backend.BackendServer
import com.brivalio.show.wxapi.WXEntryActivity
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.net.WECHAT_URL_PROPERTY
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.UserManager

/** After consent the Application has the WeChat sign-in receiver listening; WeChat's answer binds the account. */
@RunWith(RobolectricTestRunner::class)
class MessageReceiverTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        // the receiver is a JVM-wide object: drop the presenter an earlier test's application made
        MessageReceiver::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(MessageReceiver, null)
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        System.setProperty(WECHAT_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        // Config loading is asynchronous; waiting for a token makes sure every later step acts for
        // a registered user.
        awaitMain { UserManager.getInstance().getToken().isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        System.clearProperty(WECHAT_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun wechatAnswerAfterConsentBindsTheAccountOnTheServer() {
        AppConfig.instance.onAgreementAccepted()
        MessageReceiver.dismiss()
        // WeChat answers the sign-in through the app's entry activity
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val answer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Building WXEntryActivity from the captured intent delivers the sign-in answer the app
        // expects back from WeChat.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).create()
        awaitMain { ShadowToast.getTextOfLatestToast() == "登录成功！" }
        // the flag the sign-in set here is dropped: the server's config says whether it is bound
        AppConfigHolder.config.userData.bind_wx = false
        AppConfigHolder(Any()).load()
        // awaitMain never fails by itself, so the assertion below is what turns a timeout into a
        // failure.
        awaitMain { AppConfigHolder.config.userData.bind_wx }
        assertTrue(AppConfigHolder.config.userData.bind_wx)
    }

    private fun awaitMain(done: () -> Boolean) {
        // The deadline is 20 000 ms. On timeout the loop just returns and leaves the verdict to
        // the caller's assertion.
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
