/*
 * Inserts twelve history rows one virtual second apart and checks that queryLastWatchLimit10
 * returns the ten newest, newest first. Each DAO call runs on a new thread through offMain, which
 * joins that thread before going on.
 */
package com.garrilix.mvvm.room.manager

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import unnamed.DramaEntity2
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DramaHistoryStoreTest {

    /** Room refuses the main thread, as the app's callers do too */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        // If block throws on its thread, result stays null and the !! fails here.
        return result!!
    }

    @Test
    fun lastWatchedKeepsTheTenNewest() {
        val dao = DatabaseManager.instance.historyDao()
        for (id in 101L..112L) {
            offMain { dao.insertAll(DramaEntity2(id, "{\"id\":$id}")) }
            // Advancing the clock gives each row a distinct time, so the order is fixed.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        }
        // Twelve ids from 101 to 112 are stored; the ten newest are 112 down to 103, so 101 and
        // 102 drop out.
        assertEquals((112L downTo 103L).toList(), offMain { dao.queryLastWatchLimit10() }.map { it.dramaId })
    }
}
