/*
 * Covers episode unlocking at three levels: the detail view model's unlock request to the server,
 * the unlock dialog's own countdown, and the full detail page from the episode picker through the
 * reward ad. Server state is always read back through requestDramaDetail, whose ji_shu holds the
 * unlocked episodes. The page test first logs in through the config load, because the unlock is
 * recorded for the token's user.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppConfigHolder
import unnamed.JsonUtil
import unnamed.UserManager
import java.util.concurrent.TimeUnit

/** The unlock dialog asks for the ad; a watched unlock ad opens the episodes for the user on the server. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockTest : DramaTestBase() {

    @Test
    fun unlockByAdOpensTheEpisodesOnTheServer() {
        val detail = DPDramaDetailViewModel()
        val before = values(detail.dramaDetail) { detail.requestDramaDetail("7004") }[0]
        // Before any unlock: lock_num 2, duanju_mianfei_num 5 and no unlocked episodes.
        assertEquals(listOf(2, 5, emptySet<Int>()), listOf(before.lock_num, before.duanju_mianfei_num, before.ji_shu))
        var unlocked = false
        // "6,7" names two episodes as a comma list; the error callback fails the test.
        detail.requestUnlockDrama("120", "7004", "6,7", { unlocked = true }, { throw AssertionError("unlock failed") })
        await { unlocked }
        val after = values(detail.dramaDetail) { detail.requestDramaDetail("7004") }[0]
        // The server now reports exactly the two episodes sent.
        assertEquals(setOf(6, 7), after.ji_shu)
    }

    @Test
    fun unlockDialogWatchesTheAdByItselfWhenItsCountdownEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = mutableListOf<Int>()
        // The lambda runs with the dialog as receiver, so dismiss closes it; it records each
        // action code it gets.
        val dialog = DramaIaaUnlockDialog(activity, DramaIaaUnlockDialog.DialogParams("7004", "龙王归来", "#7986CB", 5)) {
            actions.add(it)
            dismiss()
        }
        XPopup.Builder(activity).asCustom(dialog).show()
        // The hint text is filled once the dialog has bound its views.
        await { dialog.databinding?.tvTakeMaxRedpaperHint?.text?.isNotEmpty() == true }
        // The last parameter, 5, appears as episode 6 in the title.
        assertEquals("龙王归来-第6集", dialog.databinding!!.tvDramaTitle.text.toString())
        assertEquals(emptyList<Int>(), actions)
        // Four seconds of main-looper time run the countdown out, and the dialog reports action 1
        // without a tap.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(listOf(1), actions)
    }

    /** A locked episode picked from episode 1 and unlocked by ad: the server records it and the next one (7007: the SDK keeps its unlocks). */
    @Test
    fun aPickedLockedEpisodeUnlocksFromThatEpisode() {
        AppConfigHolder(Any()).load()
        await { UserManager.getInstance().getToken().isNotEmpty() }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // index 1 opens the page at the first episode, the point from which the picker is used.
        BaseReplaceFragmentActivity.start(CsjDramaDetailFragment(), from, bundleOf("key_drama" to JsonUtil.toJson(drama(7007).apply { index = 1 })))
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Both the episode button and the fragment container must exist before the picker can
        // open.
        await { host.findViewById<View>(R.id.episodeText)?.isShown == true && host.findViewById<View>(R.id.fl_container) != null }
        host.findViewById<View>(R.id.episodeText).performClick()
        // the episode picker: its first page of episodes, 第6集 at position 5
        fun picker() = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it.tag == "DPDramaSelectedDialog" }?.view
        fun pages(v: View?): List<RecyclerView> = if (v is RecyclerView) listOf(v) else
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pages(g.getChildAt(it)) } } ?: emptyList()
        // Position 5 must be laid out, so the wait is for more than five children.
        await { pages(picker()).any { it.childCount > 5 } }
        // Position 5 of the first page is episode 6, a locked one.
        pages(picker()).first().findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnUnlock)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUnlock).performClick()
        val detail = DPDramaDetailViewModel()
        await {
            // Each round plays one more second of the ad on the main looper, then asks the server
            // again.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the reward ad plays out
            values(detail.dramaDetail) { detail.requestDramaDetail("7007") }[0].ji_shu.isNotEmpty()
        }
        // Worked: picking episode 6 unlocks 6 and the one after it, 7.
        assertEquals(setOf(6, 7), values(detail.dramaDetail) { detail.requestDramaDetail("7007") }[0].ji_shu)
        host.finish()
    }
}
