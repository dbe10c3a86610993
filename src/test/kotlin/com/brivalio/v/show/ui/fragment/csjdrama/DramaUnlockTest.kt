package com.brivalio.v.show.ui.fragment.csjdrama

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A3: a watched unlock ad opens the episodes for the user on the server. */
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
}
