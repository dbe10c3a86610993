/*
 * Starts the app from its splash screen against a local BackendServer, opens the fifth
 * bottom-navigation item and checks the make-money fragment's web view. The tests call the page's
 * JavaScript bridge, registered under the name "android", directly, then wait for the fragment to
 * answer by evaluating a lookVideoResult call. Robolectric's WebView shadow records the last URL
 * loaded and the last script evaluated, so the web page itself never runs. tearDown removes the
 * stored guide flag and reward ad id, so a failed-video run does not leak into the next test.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Intent
import android.webkit.WebView
import com.brivalio.backend.BackendServer
import com.garrilix.splash.R
import com.garrilix.splash.ScreenDriver
import com.garrilix.splash.activity.HomeSplashActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import unnamed.KeyValueStore
import unnamed.SplashShowFlagUitls
import unnamed.UserManager

/** The make-money tab (id 7 in the served config) loads its page; the page's video earns exp. */
@RunWith(RobolectricTestRunner::class)
class WebMakeMoneyFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // Cleared so the splash flow signs in a fresh user on this server.
        UserManager.getInstance().clear()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
        KeyValueStore.removeKey("KEY_AD_ID_REWARD")
        UserManager.getInstance().clear()
    }

    @Test
    fun theMakeMoneyTabLoadsItsPageWhoseVideoEarnsExp() {
        val webView = openTab()
        // The first load is the fragment's fixed page address.
        assertEquals(WebMakeMoneyFragment.PAGE_URL, shadowOf(webView).lastLoadedUrl)

        // the page: android.lookVideo(); the reward ad plays out, the reward comes back to the page
        (shadowOf(webView).getJavascriptInterface("android") as WebMakeMoneyFragment.MakeMoneyJsInterface).lookVideo()
        // The answer is a call to lookVideoResult that the fragment evaluates in the web view.
        assertTrue(ScreenDriver.runUntil { shadowOf(webView).lastEvaluatedJavascript?.startsWith("lookVideoResult") == true })
        // The result is sent as an escaped JSON string, so the key appears with backslashed
        // quotes; user_num 1 is the count after one video.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\\\"user_num\\\":1"))
    }

    @Test
    fun aFailedVideoIsAnsweredToThePage() {
        // Stored before launch so the reward video setup reads it.
        KeyValueStore.putString("KEY_AD_ID_REWARD", "") // the reward video fails to load (empty code id)
        val webView = openTab()
        (shadowOf(webView).getJavascriptInterface("android") as WebMakeMoneyFragment.MakeMoneyJsInterface).lookVideo()
        assertTrue(ScreenDriver.runUntil { shadowOf(webView).lastEvaluatedJavascript?.startsWith("lookVideoResult") == true })
        // A failed video is still answered to the page, with success false.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\\\"success\\\":false"))
    }

    /** The app from its start, the make-money tab chosen: its page's web view. */
    private fun openTab(): WebView {
        // Marked before launch so the splash screen does not stop at the agreement.
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        val splash = ScreenDriver.launch(
            Intent(RuntimeEnvironment.getApplication(), HomeSplashActivity::class.java)
        )
        val main = ScreenDriver.next(splash) as ToolMainActivity
        // Selecting navigation_fifth opens the make-money tab.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_fifth
        var fragment: WebMakeMoneyFragment? = null
        // The result is not checked; the double bang below fails if the fragment or its view never
        // appeared.
        ScreenDriver.runUntil {
            fragment = main.supportFragmentManager.fragments.filterIsInstance<WebMakeMoneyFragment>().firstOrNull()
            fragment?.view != null
        }
        // The web view comes from the fragment's data binding.
        return fragment!!.mDatabind.jlWebView
    }
}
