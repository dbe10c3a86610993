/*
 * Checks the level-up accelerator view against a local BackendServer. Three ad rewards reported
 * through ApiTask fill its progress, a tap opens the claim dialog, and the dialog's button claims
 * the exp and resets the count. The view is bound to the activity's lifecycle before any check.
 * Its progress is then read again through reloadTaskProgress once the server holds all three
 * rewards.
 */
package com.brivalio.v.show.ui.view

import android.os.Looper
import unnamed.UserManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brivalio.backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.network.mvvm.ApiTask
import com.tencent.mmkv.MMKV
import com.zzxy.httplibrary.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The level-up accelerator fills with the task ads watched, and a tap then claims its exp. */
@RunWith(RobolectricTestRunner::class)
class LevelUpgradeAccFloatViewTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        // Clears the stored user before each test, so no user from an earlier test carries over to
        // the new server.
        UserManager.getInstance().clear()
        server = BackendServer.start(0)
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClient.BASE_URL_PROPERTY)
    }

    @Test
    fun threeTaskAdsMakeTheRewardClaimableAndATapClaimsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = LevelUpgradeAccFloatView(activity, null)
        activity.setContentView(view)
        view.observeLifecycle(activity)
        val progress = view.dataBinding.tvProgress
        awaitMain { progress.text == "0/3" }
        assertEquals("0/3", progress.text.toString())

        var reported = 0
        // Three separate requests run at once. reported counts successes only, so a failed request
        // keeps the wait below going until its 20 s limit, and the text check after it fails.
        repeat(3) { ApiTask().getAdReward(object : ApiTask.RequestCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String?) { reported++ }
            override fun onFail(serverError: Boolean, errCode: Int, errMsg: String?) {}
        }) }
        awaitMain { reported == 3 }
        // Progress is read again only after all three rewards are on the server.
        view.reloadTaskProgress()
        awaitMain { progress.text == "可领取" }
        // 1000 is the bar's value once all three ads count.
        assertEquals(1000, view.dataBinding.progressBar.progress)

        // the tap comes a second later: setOnSingleClick lets one tap through per 800 ms of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // The dialog appears after the tap, so the wait is on its isShowing.
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("30经验值", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // The button claims the reward. The progress then goes back to 0/3 and the dialog is
        // closed.
        dialog.findViewById<TextView>(R.id.btn).performClick()
        awaitMain { progress.text == "0/3" }
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        assertEquals("0/3", progress.text.toString())
    }

    /**
     * Polls every 10 ms while idling the main looper, with a 20 s limit to cover the network round
     * trips.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
