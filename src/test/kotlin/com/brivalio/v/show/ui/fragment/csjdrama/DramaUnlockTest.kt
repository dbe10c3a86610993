package com.brivalio.v.show.ui.fragment.csjdrama

import android.app.Activity
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A3: the unlock dialog asks for the ad; a watched unlock ad opens the episodes for the user on the server. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockTest : DramaTestBase() {

    @Test
    fun unlockByAdOpensTheEpisodesOnTheServer() {
        val detail = DPDramaDetailViewModel()
        val before = values(detail.dramaDetail) { detail.requestDramaDetail("7004") }[0]
        assertEquals(listOf(2, 5, emptySet<Int>()), listOf(before.lock_num, before.duanju_mianfei_num, before.ji_shu))
        var unlocked = false
        detail.requestUnlockDrama("120", "7004", "6,7", { unlocked = true }, { throw AssertionError("unlock failed") })
        await { unlocked }
        val after = values(detail.dramaDetail) { detail.requestDramaDetail("7004") }[0]
        assertEquals(setOf(6, 7), after.ji_shu)
    }

    @Test
    fun unlockDialogWatchesTheAdByItselfWhenItsCountdownEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = mutableListOf<Int>()
        val dialog = DramaIaaUnlockDialog(activity, DramaIaaUnlockDialog.DialogParams("7004", "龙王归来", "#7986CB", 5)) {
            actions.add(it)
            dismiss()
        }
        XPopup.Builder(activity).asCustom(dialog).show()
        await { dialog.databinding?.tvTakeMaxRedpaperHint?.text?.isNotEmpty() == true }
        assertEquals("龙王归来-第6集", dialog.databinding!!.tvDramaTitle.text.toString())
        assertEquals(emptyList<Int>(), actions)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(listOf(1), actions)
    }
}
