/*
 * Runs GoldenEggView's whole cycle against a local BackendServer. The config load signs a user in,
 * the shared egg timer shows the egg with its countdown, and a tap plays the reward ad. The user's
 * info is then fetched from the server to check the money credited. The timer is started through
 * the class rather than the instance, so tearDown stops it to keep it from running into the next
 * test.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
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
import unnamed.AppConfigHolder
import unnamed.UserManager
import java.time.Duration

/** The egg the server offers is broken with a tap, and after its reward ad the server adds its money and exp. */
@RunWith(RobolectricTestRunner::class)
class GoldenEggViewTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        GoldenEggView.stopGoldEgg()
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
    }

    @Test
    fun theEggBrokenAfterItsRewardAdAddsItsRewardOnTheServer() {
        AppConfigHolder(Unit).load()
        awaitMain { UserManager.getInstance().getUserId().isNotEmpty() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val egg = GoldenEggView(activity, null)
        activity.setContentView(egg)

        GoldenEggView.startGoldEggTimer()
        awaitMain { egg.tvCountdown.text.isNotEmpty() }
        assertEquals(View.VISIBLE, egg.visibility)
        // Either text can show, depending on whether a second of the countdown has passed by the
        // time of the check.
        assertTrue(egg.tvCountdown.text.toString() in setOf("60s后消失", "59s后消失"))

        // the tap comes a second later (setOnSingleClick lets one tap through per 800 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        egg.performClick()
        // the reward ad plays out: the ad stand-in closes it after 5 s and reports the reward
        awaitMain { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        var info: HeadUserInfoBean? = null
        // Another 300 ms of polling lets the reward request reach the server before the balance is
        // read.
        awaitMain(300) { false }
        ApiTask().fetchUserInfo(RequestManagerFailKT({ info = it }))
        awaitMain { info != null }
        // The whole balance must equal one egg's reward, so the user held no money before. The egg
        // is hidden afterwards.
        assertEquals(server.rules["golden_egg_money"], info!!.user_money)
        assertEquals(View.GONE, egg.visibility)
    }

    private fun awaitMain(timeoutMs: Long = 3000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
