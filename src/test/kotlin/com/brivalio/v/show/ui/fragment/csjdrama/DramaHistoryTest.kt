/*
 * Checks that the history view model lists each watched drama once, with the latest watch first.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch history lists each drama once, the latest watched first. */
@RunWith(RobolectricTestRunner::class)
class DramaHistoryTest : DramaTestBase() {

    @Test
    fun historyListsEachDramaOnceLatestWatchedFirst() {
        // 7001 is watched twice. Its second watch comes a second after 7003's, so it heads the
        // list and appears only once.
        listOf(7001L, 7002L, 7003L, 7001L).forEach { watch(it) }
        val history = CsjDramaHistoryViewModel()
        val list = values(history.historyList) { history.loadHistory() }[0]
        assertEquals(listOf("总裁的替身新娘", "心动不止一点点", "闪婚后我被宠上天"), list.map { it.dramaData.title })
    }
}
