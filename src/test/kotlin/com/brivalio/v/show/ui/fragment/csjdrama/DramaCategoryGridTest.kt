/*
 * Pages the category grid's view model and checks the drama ids or titles of each page it
 * publishes. Each request's first uiState value is taken through the base class's values helper.
 * The recommended tab is requested three times to walk to its last page.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The category grid pages the drama SDK's dramas, with a feed-ad slot among them. */
@RunWith(RobolectricTestRunner::class)
class DramaCategoryGridTest : DramaTestBase() {

    @Test
    fun recommendedTabListsTheServersDramasFirstThenPagesTheRestWithAnAdSlot() {
        val grid = CsjDramaClassifyViewModel()
        // The true first argument starts from the first page, and the last argument true marks the
        // recommended tab; the category tab below passes false.
        val first = values(grid.uiState) { grid.requestDramasList(true, "", true) }[0]
        assertEquals(listOf(7003L, 7006L, 7012L), first.listData.map { it.dpDrama?.id })
        // the rest newest first, without those three; the ad slot (no drama) follows the grid's 6th drama
        val more = values(grid.uiState) { grid.requestDramasList(false, "", true) }[0]
        // Worked: the three first-page dramas plus 7009, 7005 and 7011 make six, so the null ad
        // entry sits at index 3 of this page.
        assertEquals(listOf(7009L, 7005L, 7011L, null, 7008L, 7002L, 7001L, 7010L), more.listData.map { it.dpDrama?.id })
        val last = values(grid.uiState) { grid.requestDramasList(false, "", true) }[0]
        assertEquals(listOf(7004L, 7007L), last.listData.map { it.dpDrama?.id })
        // Worked: 3 + 7 + 2 dramas cover the twelve ids 7001 to 7012 once each, so no page
        // follows.
        assertFalse(last.hasMore)
    }

    @Test
    fun categoryTabListsOnlyItsDramas() {
        val grid = CsjDramaClassifyViewModel()
        val page = values(grid.uiState) { grid.requestDramasList(true, "古装", false) }[0]
        assertEquals(listOf("凤归朝堂", "长安小医娘", "锦衣夜行"), page.listData.map { it.dpDrama?.title })
    }
}
