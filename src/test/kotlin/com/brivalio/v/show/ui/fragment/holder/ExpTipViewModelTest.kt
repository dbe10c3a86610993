/*
 * Calls ExpTipViewModel's report methods against a local BackendServer and compares each
 * ActiveReportingBean returned with the exp rules the server holds. Every call goes through
 * report, which blocks until its callback arrives. The reports therefore reach the server strictly
 * one after another, and the expected values depend on that order.
 */
package com.brivalio.v.show.ui.fragment.holder

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.KeyValueStore
import unnamed.UserManager

/** The exp reports of the drama home reach the server, which turns them into exp and levels. */
@RunWith(RobolectricTestRunner::class)
class ExpTipViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().clear()
        // a fresh install: its first reward report has not been sent
        KeyValueStore.removeKey("KEY_IS_FIRST_START_APP")
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun onlyTheFirstRewardReportOfTheInstallCountsAsFirstStart() {
        val viewModel = ExpTipViewModel()
        // The same request is sent twice. Only its place in the order makes the first one count as
        // the first start.
        val first = report { viewModel.requestActiveReport(2, it) }
        val second = report { viewModel.requestActiveReport(2, it) }
        assertEquals(server.rules["first_start_exp"], first.exp)
        assertEquals(server.rules["restart_exp"], second.exp)
    }

    @Test
    fun activeTimeRaisesTheLevelWhenItsExpReachesTheNextThreshold() {
        val viewModel = ExpTipViewModel()
        // level 2 needs 50 exp; 2 exp a minute: 1499 s give 49, 31 s more give the 50th
        val below = report { viewModel.requestForegroundReport(1499, it) }
        val reached = report { viewModel.requestForegroundReport(31, it) }
        // 1499 s is 24.98 minutes, which is 49.97 exp at 2 a minute; the expected 49 shows the
        // fraction is dropped. The 31 s then give 1 (1.03 dropped to 1), bringing the total to 50,
        // so level_upgrade turns 1 and next_level is 4.
        assertEquals(listOf(49, "1", 0), listOf(below.exp, below.level, below.level_upgrade))
        assertEquals(listOf(1, "2", 1, "4"), listOf(reached.exp, reached.level, reached.level_upgrade, reached.next_level))
    }

    /**
     * Sends with a callback that keeps the bean and fails the test on an error. It then idles the
     * main looper for up to 20 s; if no result arrives, result!! throws.
     */
    private fun report(send: (RequestManagerFailKT<ActiveReportingBean>) -> Unit): ActiveReportingBean {
        var result: ActiveReportingBean? = null
        send(RequestManagerFailKT({ result = it }, { throw AssertionError(it.errMsg) }))
        val end = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }
}
