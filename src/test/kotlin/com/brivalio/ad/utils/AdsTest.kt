/*
 * Drives the ad code against a local BackendServer under Robolectric. Each test first loads the
 * served app config, then shows a reward ad or calls the interstitial check, and reads the results
 * from VideoShowUtil's stored ad count and its interFullAdShown flag. setUp resets both so that
 * every test counts from zero. The await helper polls a condition while running the main looper,
 * because server answers arrive on other threads but callbacks are posted to the main thread.
 */
package com.brivalio.ad.utils

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.HttpCallback
import unnamed.KeyValueStore
import unnamed.UserManager
import java.time.Duration

/** Reward ads through AdNewHelper, the interstitial rule of the served config, the fallback. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var server: BackendServer
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        // The client is pointed at server.url() only after the server has started, so it uses
        // whatever address the server was given.
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // The stored ad count survives between tests, so it is cleared before the count assertions
        // below.
        KeyValueStore.removeKey("KEY_LOOK_AD_NUM")
        VideoShowUtil.interFullAdShown = false
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        KeyValueStore.removeKey("KEY_AD_ID_REWARD")
        UserManager.getInstance().clear()
    }

    @Test
    fun aRewardAdReachesTheCallerAndIsCounted() {
        loadConfig()
        val result = showRewardAd()
        // One shown ad yields exactly a show and then a reward carrying the ecpm "100", and raises
        // the stored count from 0 to 1.
        assertEquals(listOf("show", "reward 100"), result)
        assertEquals(1, VideoShowUtil.getLookAdNum())
    }

    @Test
    fun aFailedRewardLoadFallsBackToTheInterstitial() {
        // The reward ad id is stored before the config loads. The caller must hear the same show
        // and reward as in the plain case, so the fallback is invisible to it. tearDown removes
        // this key.
        KeyValueStore.putString("KEY_AD_ID_REWARD", "")
        loadConfig()
        assertEquals(listOf("show", "reward 100"), showRewardAd())
    }

    @Test
    fun theInterstitialShowsAfterTheConfiguredNumberOfAds() {
        // With ad_count_cp 2, the first check raises the count to 1 and shows nothing, and the
        // second check reaches 2 and shows the interstitial.
        server.config["ad_ctrl_config"] = mapOf("ad_count_cp" to 2)
        loadConfig()
        VideoShowUtil.checkShowInterFullAdByAdNum(activity)
        idle()
        // The 300 ms idle gives an interstitial that was wrongly started time to set the flag
        // before this check.
        assertFalse(VideoShowUtil.interFullAdShown)
        VideoShowUtil.checkShowInterFullAdByAdNum(activity)
        await { VideoShowUtil.interFullAdShown }
        assertTrue(VideoShowUtil.interFullAdShown)
    }

    @Test
    fun noInterstitialWhenTheCountIsZero() {
        // A count of 0 turns the interstitial off, but every check still adds to the ad count:
        // three checks give 3.
        server.config["ad_ctrl_config"] = mapOf("ad_count_cp" to 0)
        loadConfig()
        repeat(3) { VideoShowUtil.checkShowInterFullAdByAdNum(activity) }
        idle()
        assertEquals(3, VideoShowUtil.getLookAdNum())
        assertFalse(VideoShowUtil.interFullAdShown)
    }

    /** Shows a reward ad, lets it play out (the stand-in closes it after 5 s) and returns what the caller heard. */
    private fun showRewardAd(): List<String> {
        val heard = mutableListOf<String>()
        AdNewHelper.showRewardAdWithFallback(activity, "测试", true, object : AdNewHelper.AdCallback {
            override fun onFail(errorCode: Int, errorMsg: String) {
                heard += "fail $errorMsg"
            }

            override fun onShow(showEcpm: String?) {
                heard += "show"
            }

            override fun onSuccess(ecpm: String?) {
                heard += "reward $ecpm"
            }
        })
        // The first callback (show) arrives once the ad loads. The virtual clock is then moved
        // past the ad's close so that the second callback (reward) can arrive.
        await { heard.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        await { heard.size > 1 }
        return heard
    }

    private fun loadConfig() {
        // Starts as null so the wait below can tell "no answer yet" apart from a failure (false).
        // The test then requires true, set by onStartLoad.
        var loaded: Boolean? = null
        AppConfigHolder(object : HttpCallback {
            override fun onStartLoad(code: Int, msg: String) {
                loaded = true
            }

            override fun onAdFailed(errMsg: String) {
                loaded = false
            }
        }).load()
        await { loaded != null }
        assertEquals(true, loaded)
    }

    /** Lets what was started run on the main looper for a while. */
    private fun idle() = await(300) { false }

    /**
     * If the condition already holds, the end time is now and the loop is skipped. Otherwise the
     * loop sleeps 10 ms and runs the main looper's due tasks until the condition holds or
     * timeoutMs of real time passes. It returns silently on timeout, so callers assert afterwards.
     */
    private fun await(timeoutMs: Long = 3000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + if (done()) 0 else timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
