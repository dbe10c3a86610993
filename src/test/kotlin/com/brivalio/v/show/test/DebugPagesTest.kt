package com.brivalio.v.show.test

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.brivalio.ad.utils.VideoShowUtil
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.UserManager

/** O1: the hub's buttons open the pages and dialog they name. O2: the CP test page shows the ad-control config, and its ad button counts an ad watched. */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Any()).load()
        awaitMain { AppConfigHolder.config.ad_ctrl_config?.ad_count_cp == 3 }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun cpPageShowsTheAdConfigAndItsButtonCountsAnAd() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(TestCpFragment(), caller)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()
        val text = host.findViewById<TextView>(R.id.configView)
        assertTrue(text.text.contains("非付费用户，每观看X次广告出1次插屏（0为不出）：3"))

        val before = VideoShowUtil.getLookAdNum()
        host.findViewById<TextView>(R.id.buttonA).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, VideoShowUtil.getLookAdNum())
        assertTrue(text.text.contains("观看广告次数(本地记录)：${before + 1}"))
    }

    @Test
    fun hubButtonsOpenTheTestPagesAndTheAdConfigDialog() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(TestFragment(), caller)
        val hub = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().get()
        for ((button, page) in listOf(R.id.buttonThree to TestCpFragment::class, R.id.buttonFour to TestIAAFragment::class,
            R.id.buttonFive to TestIAAv4Fragment::class)) {
            hub.findViewById<View>(button).performClick()
            assertEquals(page.java.name, shadowOf(hub).nextStartedActivity.getStringExtra("fragment_class"))
        }

        hub.findViewById<View>(R.id.buttonTwo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val debug = VideoShowUtil.debug
        hub.findViewById<View>(R.id.buttonEight).performClick()
        assertEquals(!debug, VideoShowUtil.debug)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
