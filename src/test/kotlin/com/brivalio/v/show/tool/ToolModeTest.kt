/*
 * Robolectric tests check the tool home's type tabs and the permission settings list against a
 * BackendServer. server.rules["tool_taps"] sets which tabs the server returns. open starts a
 * fragment from a plain activity through BaseReplaceFragmentActivity and returns the activity
 * ScreenDriver.next builds from that start. ScreenDriver.runUntil then waits for the asynchronous
 * views to settle. setUp clears the user, starts the server and sets HttpClient's base URL
 * property before any page loads.
 */
package com.brivalio.v.show.tool

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.tool.fragment.PermissionSettingFragment
import com.brivalio.v.show.tool.fragment.ToolMainFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.ScreenDriver
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ClickGuard
import unnamed.UserManager

/** The tool home's type tabs, each with its page, and the permission list that opens the system settings. */
@RunWith(RobolectricTestRunner::class)
class ToolModeTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        // ClickGuard's last action stays across tests while each test starts the clock anew
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ClickGuard, 0L)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    private fun open(fragment: androidx.fragment.app.Fragment): Activity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(fragment, from)
        // The !! fails if the start recorded no activity for ScreenDriver to build.
        return ScreenDriver.next(from)!!
    }

    @Test
    fun theToolHomeShowsAPagePerTypeFromTheServer() {
        // Each map is one tab, with a key and a display name; two entries must give the pager two
        // pages.
        server.rules["tool_taps"] = listOf(mapOf("key" to "a", "name" to "推荐"), mapOf("key" to "b", "name" to "生活"))
        val pager = open(ToolMainFragment()).findViewById<ViewPager2>(R.id.vp_news)
        assertTrue(ScreenDriver.runUntil { pager.adapter?.itemCount == 2 })
        pager.currentItem = 1
        // The page switch settles asynchronously, so currentItem is polled instead of read at
        // once.
        assertTrue(ScreenDriver.runUntil { pager.currentItem == 1 })
    }

    @Test
    fun aSingleTypeShowsItsPage() {
        // one page keeps no page off screen, which the pager refuses as a limit of 0
        server.rules["tool_taps"] = listOf(mapOf("key" to "a", "name" to "推荐"))
        val pager = open(ToolMainFragment()).findViewById<ViewPager2>(R.id.vp_news)
        assertTrue(ScreenDriver.runUntil { pager.adapter?.itemCount == 1 })
    }

    @Test
    fun aPermissionRowShowsItsStateAndOpensTheSystemSettings() {
        val page = open(PermissionSettingFragment())
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for all 4 rows and at least two attached children, because getChildAt(1) reads the
        // second laid-out row.
        assertTrue(ScreenDriver.runUntil { list.adapter?.itemCount == 4 && list.childCount > 1 })
        val storage = list.getChildAt(1)
        assertEquals("存储权限", storage.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("去设置", storage.findViewById<TextView>(R.id.tvSetting).text.toString())

        storage.performClick()
        // The row's click starts an activity from the page activity, and its shadow holds that
        // intent.
        val settings: Intent = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
    }
}
