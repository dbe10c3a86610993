/*
 * Tests JLWithdrawLevelView with a user that the config load in setUp created. A FrameLayout
 * serves as both the parent and the float container of each bar. One test credits a drama reward
 * on the server and plays it through startRewardAnim, recording what the overlay shows. The other
 * checks the finger guide against the level distance stored under KEY_WITHDRAW_LEVEL_FINGER_GUIDE.
 * tearDown removes that key, so each test starts with no guide shown yet.
 */
package com.brivalio.v.show.ui.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.UserManager

/** The withdraw-level bar shows the user's money and level, flies rewards in and guides the finger to a new withdraw level. */
@RunWith(RobolectricTestRunner::class)
class JLWithdrawLevelViewTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
        AppConfigHolder(Unit).load()
        // Every bar built later reads this user's money and level, so setUp waits until the user's
        // id is stored.
        awaitMain { UserManager.getInstance().getUserId().isNotEmpty() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
        UserManager.getInstance().clear()
        KeyValueStore.removeKey("KEY_WITHDRAW_LEVEL_FINGER_GUIDE")
    }

    /**
     * Adds the bar to the container and gives it that same container for floating views. Each call
     * makes a new bar that reads the current server state.
     */
    private fun bar(): JLWithdrawLevelView = JLWithdrawLevelView(activity, null).also {
        container.addView(it)
        it.setFloatViewContainer(container)
    }

    @Test
    fun aRewardFliesInAndTheBarShowsTheNewMoneyAndLevel() {
        val bar = bar()
        awaitMain { bar.databinding.tvMoney.text.isNotEmpty() }
        // A new user: no money and level 1.
        assertEquals("0.00元", bar.databinding.tvMoney.text.toString())
        assertEquals("1", bar.databinding.tvLevel.text.toString())

        // what flies in: the texts of the reward overlay added over the page
        val shown = mutableListOf<String>()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The overlay is added under the activity's content frame, not under the bar's container.
        // The listener therefore watches that frame and notes each text as the child appears.
        content.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // A child holding neither id adds nothing. The list order shows the money text
                // came before the exp text.
                child?.findViewById<TextView>(R.id.tv_redpaper_num)?.let { shown += it.text.toString() }
                child?.findViewById<TextView>(R.id.tv_exp_num)?.let { shown += it.text.toString() }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        var ended = false
        // The money and exp the server returns for the reward go straight into startRewardAnim,
        // whose end callback sets ended.
        ApiTask().requestChasingDramaReward("500", "", RequestManagerFailKT({ reward ->
            bar.startRewardAnim(reward.money, reward.exp) { ended = true }
        }))
        awaitMain { ended && bar.databinding.tvMoney.text.toString() == "0.05元" }
        assertEquals(listOf("0.05元", "10经验"), shown)
        assertTrue(ended)
        // Once the animation has ended, no overlay text remains under the content frame.
        assertNull(content.findViewById<TextView>(R.id.tv_redpaper_num))
        assertEquals("0.05元", bar.databinding.tvMoney.text.toString())
    }

    @Test
    fun theFingerGuideShowsOnceForEachNewWithdrawLevel() {
        val first = bar()
        // Being attached means the guide is showing. The stored 1 is the level distance that this
        // guide was shown for.
        awaitMain { first.finger.isAttachedToParent() }
        // level 1: the next level that can withdraw is 1 level away
        assertEquals(1, KeyValueStore.getInt("KEY_WITHDRAW_LEVEL_FINGER_GUIDE", 0))
        first.finger.dismiss()

        val again = bar()
        awaitMain { again.databinding.tvLevel.text.isNotEmpty() }
        // A fixed 300 ms more gives the second bar time to show the guide. Its absence means the
        // guide is skipped for a distance that is already stored.
        awaitMain(300) { false }
        assertFalse(again.finger.isAttachedToParent())

        // 25 minutes of use reach level 2; the next withdraw level is then 2 levels away
        var report: ActiveReportingBean? = null
        ApiTask().reportActiveTime(25 * 60, RequestManagerFailKT({ report = it }))
        awaitMain { report != null }
        // refresh makes the bar read level 2. The new distance of 2 differs from the stored 1, so
        // the guide shows again and 2 is stored.
        again.refresh()
        awaitMain { again.finger.isAttachedToParent() }
        assertTrue(again.finger.isAttachedToParent())
        assertEquals(2, KeyValueStore.getInt("KEY_WITHDRAW_LEVEL_FINGER_GUIDE", 0))
    }

    /**
     * Polls every 10 ms while idling the main looper, stopping at timeoutMs without failing. With
     * a condition that never holds, it acts as a fixed wait.
     */
    private fun awaitMain(timeoutMs: Long = 3000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
