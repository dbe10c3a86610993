/*
 * Drives the episode-picker dialogs inside a Robolectric activity, reading their views and
 * clicking them as a user would. Each test sets the drama before show(), waits until the dialog
 * and its RecyclerView pages are laid out, then checks the labels and what the listener receives.
 * The all() helper walks a view tree so tabs, pages and rows can be found without knowing how the
 * dialog nests them.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivalio.v.show.R
import com.brivalio.v.show.plays.dialog.DPDramaSelectedDialog
import com.brivalio.v.show.plays.dialog.DPDramaSelectedDialog3
import com.garrilix.common.bean.drama.DramaBean
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The episode picker pages a drama's episodes by thirty and reports the episode picked. */
@RunWith(RobolectricTestRunner::class)
class DramaEpisodePickerTest : DramaTestBase() {

    /**
     * Collects the view itself before its descendants, depth first; for a layout holding a
     * TextView and a group with two TextViews it returns those three in that order.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun pickerPagesTheEpisodesAndReportsThePickedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<Int>()
        val picker = DPDramaSelectedDialog().apply {
            // The set holds the unlocked episodes and the last number is the current one, as the
            // description "第6集" and the lock checks in the second test show.
            setDrama(drama(7004), setOf(6, 7), 6)
            setOnEpisodeSelectListener(object : DPDramaSelectedDialog.OnEpisodeSelectListener {
                override fun onEpisodeSelected(episode: Int) {
                    picked.add(episode)
                }
            })
        }
        picker.show(activity.supportFragmentManager, "DPDramaSelectedDialog")
        await { picker.view != null }
        val root = picker.requireView()
        assertEquals("第6集｜共80集 已完结", root.findViewById<TextView>(R.id.tvDesc).text.toString())
        val tabs = all(root, SimplePagerTitleView::class.java)
        // 80 episodes split by thirty give two full tabs and a last one of 61-80.
        assertEquals(listOf("1-30", "31-60", "61-80"), tabs.map { it.text.toString() })
        tabs[1].performClick()
        assertEquals(1, root.findViewById<ViewPager>(R.id.vpDPDrama).currentItem)
        // The pages fill their rows only after a layout pass, so the test waits before looking for
        // rows.
        await { all(root, RecyclerView::class.java).any { it.childCount > 0 } }
        // The ViewPager keeps neighbouring pages alive, so several RecyclerViews exist; the page
        // holding 第31集 is the second tab's.
        val page = all(root, RecyclerView::class.java).first { all(it, TextView::class.java).any { t -> t.text == "第31集" } }
        // Adapter position 4 on the page that starts at episode 31 is episode 35.
        val episode35 = page.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals("第35集", all(episode35, TextView::class.java)[0].text.toString())
        episode35.performClick()
        assertEquals(listOf(35), picked)
    }

    @Test
    fun anEpisodeUnlockedWhileThePickerIsOpenShowsUnlocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = DPDramaSelectedDialog().apply { setDrama(drama(7004), setOf(1, 2), 2) }
        picker.show(activity.supportFragmentManager, "DPDramaSelectedDialog")
        await { picker.view != null }
        // The row is looked up again on each call, because after setDrama the pages may rebind or
        // replace their row views and an old reference would be stale.
        fun episode3(): View? = all(picker.requireView(), RecyclerView::class.java).flatMap { page -> (0 until page.childCount).map { page.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text == "第3集" }
        await { episode3() != null }
        assertEquals(View.VISIBLE, episode3()!!.findViewById<View>(R.id.ivLock).visibility)

        picker.setDrama(drama(7004), setOf(1, 2, 3), 3)
        // Passing a set that now includes 3 to the open dialog has to remove episode 3's lock
        // without reopening it.
        await { episode3()?.findViewById<View>(R.id.ivLock)?.visibility == View.GONE }
    }

    @Test
    fun theVariantPickerShowsTheDramaItIsGivenAndReportsThePickedEpisode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<Int>()
        val picker = DPDramaSelectedDialog3().apply {
            setDrama(DramaBean(title = "都市", totalOfEpisodes = 40), 0)
            setOnEpisodeSelectedListener(object : DPDramaSelectedDialog3.OnEpisodeSelectedListener {
                override fun onEpisodeSelected(episode: Int) {
                    picked.add(episode)
                }
            })
        }
        picker.show(activity.supportFragmentManager, "DPDramaSelectedDialog3")
        await { picker.view != null }
        val root = picker.requireView()
        assertEquals("都市", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        // 40 episodes give one full tab and 31-40.
        assertEquals(listOf("1-30", "31-40"), all(root, SimplePagerTitleView::class.java).map { it.text.toString() })
        await { all(root, RecyclerView::class.java).any { it.childCount > 0 } }
        all(root, RecyclerView::class.java).first { all(it, TextView::class.java).any { t -> t.text == "第1集" } }
            .findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The listener is expected to receive 2 for the row at adapter position 2.
        assertEquals(listOf(2), picked)
    }
}
