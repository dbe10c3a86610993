/*
 * Opens the mine fragment against a local BackendServer and checks its header, its click-sound
 * switch, its settings row and its cache row. setUp fetches the app config straight through
 * ApiTask and keeps the served uid, which the name label is expected to show. minePage starts the
 * fragment in a BaseReplaceFragmentActivity through ScreenDriver and waits until the menu list
 * shows its five rows. row picks a row by its label, so tests do not depend on row order.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.ScreenDriver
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
import unnamed.KeyValueStore
import unnamed.UserManager
import java.io.File

/** The mine page shows the user and its menu: settings, the cache row and the click-sound switch. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * Started per test and stopped in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * The uid from the served config, used to build the expected user name.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        // Cleared first so the config fetch below runs for a fresh user.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        var config: AppConfigBean? = null
        // The callback stores the config, and runUntil waits for it; assertTrue fails setUp if it
        // never arrives.
        ApiTask().fetchAppConfig(RequestManagerFailKT({ config = it }))
        assertTrue(ScreenDriver.runUntil { config != null })
        uid = config!!.userData.uid
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        // The click-sound choice is stored, so it is removed or the next test would start with it
        // off.
        KeyValueStore.removeKey("KEY_CLICK_VOICE")
    }

    private fun minePage(): Pair<Activity, RecyclerView> {
        // A bare activity is only the starter for the page's intent.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(MineFragment(), from)
        // ScreenDriver.next opens whatever the starter launched.
        val page = ScreenDriver.next(from)!!
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        // Five rows is the full menu; until they are laid out, row() would not find its labels.
        assertTrue(ScreenDriver.runUntil { list.childCount == 5 })
        return page to list
    }

    /**
     * Only laid-out children are searched; first throws NoSuchElementException when no row has the
     * label.
     */
    private fun row(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_text).text.toString() == text }

    @Test
    fun theMinePageShowsTheUserAndItsMenuOpensSettingsAndSwitchesTheClickSound() {
        val (page, list) = minePage()
        // The name is a fixed prefix followed by the served uid.
        assertEquals("用户$uid", page.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("非会员", page.findViewById<TextView>(R.id.tv_member_level).text.toString())

        val sound = row(list, "点击音效").findViewById<CheckBox>(R.id.cb_btn)
        assertTrue(sound.isChecked)
        sound.performClick()
        // The default passed is true, so false shows the tap stored the switch's new state.
        assertFalse(KeyValueStore.getBool("KEY_CLICK_VOICE", true))

        row(list, "设置").performClick()
        // The cast fails if settings opens anything other than the fragment host.
        val settings = ScreenDriver.next(page) as BaseReplaceFragmentActivity
        assertTrue(settings.supportFragmentManager.fragments.any { it is SettingFragment })
    }

    @Test
    fun theCacheRowShowsTheCacheSizeAndATapClearsIt() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "cover.bin")
        // 2 × 1024 × 1024 bytes, which the row is expected to show as "2M".
        file.writeBytes(ByteArray(2 * 1024 * 1024))
        val (_, list) = minePage()
        val cacheSize = { row(list, "清除缓存").findViewById<TextView>(R.id.tv_cache_size).text.toString() }
        assertTrue(ScreenDriver.runUntil { cacheSize() == "2M" })

        row(list, "清除缓存").performClick()
        // After the tap the row reads "0M" and the file is gone from the cache directory.
        assertTrue(ScreenDriver.runUntil { cacheSize() == "0M" })
        assertFalse(file.exists())
    }
}
