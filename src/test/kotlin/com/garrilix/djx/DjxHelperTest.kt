/*
 * Checks DjxHelper's drama SDK wiring. Accepting the agreement must start DJXSdk and post one
 * successful OperationResult on EventBus. A drama detail widget must then hold the next locked
 * episode until the custom ad callback reports a verified reward. The unlock adapter confirms an
 * ad unlock of two episodes and keeps the ad callback, and the drama listener records each played
 * index. The main looper is advanced in virtual time so playback can reach the lock.
 */
package com.garrilix.djx

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.garrilix.common.app.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DramaListenerAdapter
import unnamed.OperationResult
import unnamed.UnlockListenerAdapter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DjxHelperTest {

    class Bus {
        /**
         * isSuccess of each OperationResult received, in order.
         */
        val results = mutableListOf<Boolean>()

        @Subscribe
        fun on(event: OperationResult) {
            results.add(event.isSuccess)
        }
    }

    @Test
    fun consentStartsTheDramaSdkAndTellsTheDramaPages() {
        val bus = Bus()
        EventBus.getDefault().register(bus)
        AppConfig.instance.onAgreementAccepted()
        // The event is posted to the main looper, so it is idled before the subscriber
        // unregisters.
        ShadowLooper.idleMainLooper()
        EventBus.getDefault().unregister(bus)
        // Exactly one result, and it reports success.
        assertEquals(listOf(true), bus.results)
        assertTrue(DJXSdk.isStartSuccess())
    }

    @Test
    fun lockedEpisodeWaitsForTheRewardThenPlays() {
        AppConfig.instance.onAgreementAccepted()
        ShadowLooper.idleMainLooper()
        val played = mutableListOf<Int>()
        var adCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
        val unlock = object : UnlockListenerAdapter() {
            override fun unlockFlowStart(drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback, map: Map<String, Any>?) {
                // Confirms an ad unlock of 2 episodes for this drama, so a single reward opens two
                // episodes.
                callback.onConfirm(DJXDramaUnlockInfo(drama.id, 2, DJXDramaUnlockMethod.METHOD_AD))
            }

            override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
                // Keeps the callback so the test decides when the reward arrives.
                adCallback = callback
            }
        }
        val listener = object : DramaListenerAdapter() {
            override fun onDJXVideoPlay(extra: Map<String?, Any?>?) {
                played.add(extra!!["index"] as Int)
            }
        }
        val widget = DjxHelper.createDramaDetailWidget(7011, 2, DjxHelper.obtainDramaDetailConfig(2, unlock, listener))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, widget.fragment).commitNow()
        // Sixty virtual seconds let episode 2 play to its end and stop at the lock.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        // episode 2 played to its end; 3 is past the two free ones: locked until the ad rewards
        assertEquals(listOf(2), played)
        // The fragment root's second child shows the current episode's status text.
        val episode = (widget.fragment.requireView() as ViewGroup).getChildAt(1) as TextView
        assertTrue(episode.text.contains("未解锁"))
        adCallback!!.onRewardVerify(DJXRewardAdResult(true))
        // 120 virtual seconds cover episodes 3 and 4 and stop at episode 5.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS)
        // 3 and 4 unlocked by the one reward, 5 locked again
        assertEquals(listOf(2, 3, 4), played)
        assertTrue(episode.text.startsWith("第5集") && episode.text.contains("未解锁"))
        // Releases the widget's SDK resources.
        widget.destroy()
    }
}
