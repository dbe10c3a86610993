/*
 * Checks how the MVVM network layer delivers callbacks, against a local BackendServer. The cases
 * are a successful user-info fetch, a server error for an unknown token, and a refused connection.
 * Each case hands an observer (RequestManagerFailKT, ToastOnFailObserver or CallbackObserver) to
 * an API call and pumps the main looper until the callback fires. It then checks the
 * RequestFailModel fields and the toast. setUp initialises MMKV and Utils before any request, and
 * tearDown removes the stored token.
 */
package com.garrilix.common.network.mvvm

import android.os.Looper
import unnamed.UserManager
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.network.AdReportApi
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.KeyValueStore
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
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
        KeyValueStore.removeKey("KEY_USER_TOKEN")
    }

    @Test
    fun userInfoReachesTheCallbackOnTheMainThread() {
        var info: HeadUserInfoBean? = null
        // Records whether the success callback ran on the main looper.
        var onMainThread = false
        ApiTask().fetchUserInfo(RequestManagerFailKT({
            info = it
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
        }))
        awaitMain { info != null }
        // A newly created user is expected to come back with level 1 and a balance of 0.00.
        assertEquals("1", info?.user_level)
        assertEquals("0.00", info?.user_money)
        assertTrue(onMainThread)
    }

    @Test
    fun serverErrorReachesTheFailCallbackAndTheToast() {
        // The server does not know this token, so it answers with USER_GONE.
        KeyValueStore.putString("KEY_USER_TOKEN", "token-of-a-cleared-account")
        var failure: RequestFailModel? = null
        ApiTask().fetchUserInfo(RequestManagerFailKT({}, { failure = it }))
        // A second fetch through ToastOnFailObserver, so the toast path runs for the same error.
        ApiTask().fetchUserInfo(ToastOnFailObserver {})
        awaitMain { failure != null && ShadowToast.getTextOfLatestToast() != null }
        // A server-side failure has serverError set to true and carries the server's code and
        // message.
        assertEquals(RequestFailModel(true, BackendServer.USER_GONE, "账号已注销"), failure)
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedConnectionReachesTheFailCallbackAndTheToast() {
        // Binds a free port and closes it at once, leaving nothing listening there, so the request
        // fails at connect time.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(HttpClient.BASE_URL_PROPERTY, "http://localhost:$closedPort/")
        var failure: RequestFailModel? = null
        AdReportApi().verifyCaptcha("validate", "captcha", CallbackObserver({}, { failure = it }))
        awaitMain { failure != null }
        assertEquals(false, failure?.serverError)
        // A transport failure has serverError false and code -1, and the toast shows the same
        // message.
        assertEquals(-1, failure?.errCode)
        assertEquals(failure?.errMsg, ShadowToast.getTextOfLatestToast())
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
