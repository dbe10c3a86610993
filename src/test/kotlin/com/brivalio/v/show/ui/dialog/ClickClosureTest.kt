/*
 * Checks that LevelHintDialogClickClosure runs the button click of the dialog it holds, given an
 * array of the dialog, its button and null. The dialog's callback must receive action 1, and the
 * dialog is shown through XPopup first.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The woven clicks: an AspectJ closure runs the click of the dialog it holds. */
@RunWith(RobolectricTestRunner::class)
class ClickClosureTest {
    @Test
    fun levelHintClosureRunsTheButtonClick() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var action = 0
        val dialog = LevelHintDialog(activity, "升级", "再看1集", null, "好的") { _, a -> action = a }
        XPopup.Builder(activity).asCustom(dialog).show()
        LevelHintDialogClickClosure(arrayOf(dialog, dialog.databinding.btn, null)).run(arrayOf())
        assertEquals(1, action)
    }
}
