/*
 * Checks the drama home's view model: the category tabs as the server sends them and the
 * last-watched dramas, newest first.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drama home's category tabs come from the server, its last-watched strip from the history. */
@RunWith(RobolectricTestRunner::class)
class DramaHomeTest : DramaTestBase() {

    @Test
    fun homeHasTheServersCategoryTabsAndTheLastWatchedNewestFirst() {
        // 7008 is watched a second before 7001, so 7001 heads the strip.
        watch(7008)
        watch(7001)
        val home = CsjDramaVideoViewModel()
        val tabs = values(home.dramaFenleiLiveData) { home.requestDramaFenlei() }[0]
        assertEquals(listOf("推荐", "甜宠", "逆袭", "古装", "悬疑", "都市"), tabs.fenlei_list.map { it.name })
        val lastWatched = values(home.lastWatchDramas) { home.getLastWatchLimit10() }[0]
        assertEquals(listOf("总裁的替身新娘", "长安小医娘"), lastWatched.map { it.title })
    }
}
