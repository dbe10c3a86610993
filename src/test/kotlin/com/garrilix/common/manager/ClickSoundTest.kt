/*
 * Checks that the click-sound aspect reads KEY_CLICK_VOICE at every click, using the update
 * dialog's confirm button. With the switch off, SoundEffectManager's voiceClickPlayer field stays
 * null; with it on, the field holds a started MediaPlayer. The private field is read and reset
 * through reflection, and tearDown removes the switch key.
 */
package com.garrilix.common.manager

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.Update1DialogFragment
import com.garrilix.common.bean.UpdateInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.DialogActionListener
import unnamed.KeyValueStore

/** A click woven with the click sound (VoiceAspect2) plays it only while the click-sound switch is on. */
@RunWith(RobolectricTestRunner::class)
class ClickSoundTest {
    /**
     * Reflective handle on SoundEffectManager's private player, used to reset it and to inspect
     * it.
     */
    private val player = SoundEffectManager::class.java.getDeclaredField("voiceClickPlayer").apply { isAccessible = true }

    @After
    fun tearDown() {
        KeyValueStore.removeKey("KEY_CLICK_VOICE")
    }

    @Test
    fun theClickSoundSwitchDecidesWhetherAClickPlaysTheSound() {
        // Without media info ShadowMediaPlayer cannot prepare a source, so every source gets a 100
        // ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // SoundEffectManager is a single object, so a player left by an earlier test is dropped
        // first.
        player.set(SoundEffectManager, null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = 0
        val dialog = Update1DialogFragment.newInstance()
        dialog.setListener(object : DialogActionListener {
            override fun onConfirm() {
                confirmed++
            }

            override fun onCancel() {}
        })
        dialog.showWithInfo(activity.supportFragmentManager, "update", UpdateInfoBean(versionname = "2.0.0"))
        // Idling lets the dialog fragment create its view before requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val ok = dialog.requireView().findViewById<View>(R.id.ok_btn_layout)

        KeyValueStore.putBool("KEY_CLICK_VOICE", false)
        ok.performClick()
        // The confirm action runs either way; only the sound depends on the switch.
        assertEquals(1, confirmed)
        // With the switch off the player is never created.
        assertNull(player.get(SoundEffectManager))

        KeyValueStore.putBool("KEY_CLICK_VOICE", true)
        ok.performClick()
        assertEquals(2, confirmed)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.get(SoundEffectManager) as MediaPlayer).state)
    }
}
