/*
 * Starts the app from its splash screen against a local BackendServer whose config lists only the
 * quiz tab, and checks that the main screen shows the quiz fragment with its view created. The
 * agreement is marked as accepted first, and the served splash switch is turned off before launch,
 * so ScreenDriver can move from the splash activity to the main activity. tearDown removes the
 * guide flag the run stores.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Intent
import unnamed.UserManager
import com.brivalio.backend.BackendServer
import com.garrilix.splash.ScreenDriver
import com.garrilix.splash.activity.HomeSplashActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.KeyValueStore
import unnamed.SplashShowFlagUitls

/** The quiz tab of the config's tab list shows the quiz page. */
@RunWith(RobolectricTestRunner::class)
class ToolQuizTabTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        // Set before launch so the splash screen's config request reaches this server.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        KeyValueStore.removeKey("KEY_SHOW_GUIDE")
    }

    @Test
    fun theQuizTabShowsTheQuizPage() {
        // Marked beforehand so the splash screen does not stop at the agreement.
        SplashShowFlagUitls.markAgreed()
        server.config["xxlKpSwitch"] = false
        // The only tab: id 20 with its name, so the main screen builds nothing but the quiz page.
        server.config["tab_list"] = listOf(mapOf("id" to 20, "name" to "答题"))
        val splash = ScreenDriver.launch(
            Intent(RuntimeEnvironment.getApplication(), HomeSplashActivity::class.java)
        )
        // The cast fails if the splash screen opens anything other than the main activity.
        val main = ScreenDriver.next(splash) as ToolMainActivity
        assertTrue(ScreenDriver.runUntil {
            // A non-null view means the fragment was created and laid out, not only added.
            main.supportFragmentManager.fragments.any { it is ToolQuizFragment && it.view != null }
        })
    }
}
