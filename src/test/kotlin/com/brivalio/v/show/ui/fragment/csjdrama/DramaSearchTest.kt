package com.brivalio.v.show.ui.fragment.csjdrama

import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjDramaSearchViewModel
import com.brivalio.v.show.ui.fragment.csjdrama.search.CsjSearchVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A4: searches are kept as history tags; a search finds the drama SDK's dramas by title. */
@RunWith(RobolectricTestRunner::class)
class DramaSearchTest : DramaTestBase() {

    @Test
    fun historyKeepsTheThreeLatestSearchesNewestFirstUntilCleared() {
        val search = CsjDramaSearchViewModel()
        listOf("神医", "龙王", "神医", "凤归", "午夜").forEach { search.recordSearch(it) }
        assertEquals(listOf("午夜", "凤归", "神医"), CsjDramaSearchViewModel().loadHistory())
        search.clearHistory()
        assertEquals(emptyList<String>(), CsjDramaSearchViewModel().loadHistory())
    }

    @Test
    fun searchFindsTheDramasWhoseTitleHoldsTheWords() {
        val results = CsjSearchVideoViewModel()
        val found = values(results.dramasData) { results.searchDramas(true, "神医") }[0]
        assertEquals(listOf("我在都市当神医", "都市神医归来"), found.listData.map { it.title })
    }
}
