/*
 * Robolectric tests of two small XPopup popups on a bare activity: one closes itself on a timer,
 * and the other shows a value and runs its callback when confirmed. The main looper is driven by
 * hand, so delayed posts run only when a test idles it.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.os.Looper
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The exp dialogs. */
@RunWith(RobolectricTestRunner::class)
class ExpDialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun expDialogClosesItselfAfterTwoSeconds() {
        val dialog = ExpDialog(activity, "+20经验值", null)
        XPopup.Builder(activity).asCustom(dialog).show()
        // Idling 1.9 s and then 0.2 s brackets the two-second close: the popup still shows at 1900
        // ms and is gone by 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(dialog.isShow())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(dialog.isShow())
    }

    @Test
    fun nineLotteryExpDialogShowsTheExpAndConfirmCloses() {
        var confirmed = 0
        // The callback only counts calls, so the test can check that confirm runs it exactly once.
        val dialog = NineLotteryExpDialog(activity, "50") { confirmed++ }
        XPopup.Builder(activity).asCustom(dialog).show()
        // The text view shows the given value as it stands, with nothing added.
        assertEquals("50", dialog.findViewById<android.widget.TextView>(com.brivalio.v.show.R.id.expText).text.toString())
        dialog.findViewById<android.view.View>(com.brivalio.v.show.R.id.confirmButton).performClick()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShow())
    }
}
