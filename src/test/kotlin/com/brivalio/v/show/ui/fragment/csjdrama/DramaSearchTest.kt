/*
 * The history test reads the tags back through new view models, so recorded searches must outlast
 * the instance that stored them. searchDramas is read through the base class's values helper. The
 * last test drives the real search page with a word no title holds, then waits for the empty state
 * and its suggestion list.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjDramaSearchFragment
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjDramaSearchViewModel
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjSearchVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/** Searches are kept as history tags; a search finds the drama SDK's dramas by title. */
@RunWith(RobolectricTestRunner::class)
class DramaSearchTest : DramaTestBase() {

    @Test
    fun historyKeepsTheThreeLatestSearchesNewestFirstUntilCleared() {
        val search = CsjDramaSearchViewModel()
        // Worked: the repeated 神医 moves ahead of 龙王, then 凤归 and 午夜 push 龙王 to fourth, past the
        // three kept.
        listOf("神医", "龙王", "神医", "凤归", "午夜").forEach { search.recordSearch(it) }
        assertEquals(listOf("午夜", "凤归", "神医"), CsjDramaSearchViewModel().loadHistory())
        search.clearHistory()
        // A new instance also sees the cleared list, so clearing reaches the stored tags.
        assertEquals(emptyList<String>(), CsjDramaSearchViewModel().loadHistory())
    }

    @Test
    fun searchFindsTheDramasWhoseTitleHoldsTheWords() {
        val results = CsjSearchVideoViewModel()
        val found = values(results.dramasData) { results.searchDramas(true, "神医") }[0]
        // Both titles contain 神医; the order is the one the SDK returns.
        assertEquals(listOf("我在都市当神医", "都市神医归来"), found.listData.map { it.title })
    }

    @Test
    fun aSearchThatFindsNothingListsTheSuggestedDramas() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(CsjDramaSearchFragment(), from, null)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        host.findViewById<EditText>(R.id.et_search).setText("无此剧")
        host.findViewById<TextView>(R.id.tv_search).performClick()
        // clEmpty is shown only when the search returns no dramas.
        await { host.findViewById<View>(R.id.clEmpty).isShown }
        // the first suggestion tab (all dramas) lists them
        await { (host.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        host.finish()
    }
}
