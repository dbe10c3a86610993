/*
 * Checks the per-day counter kept in KeyValueStore: a value saved as 2 and then incremented reads
 * 3. A value stored under an earlier date reads 0, becomes 1 after one increment, and gets its
 * date key rewritten to today.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodayDataSaveUtilTest {

    @Test
    fun valueSavedTodayReadsBackAndAddsUp() {
        TodayDataSaveUtil.saveTodayValue2("ads_watched", 2)
        TodayDataSaveUtil.incrementTodayValue("ads_watched")
        assertEquals(3, TodayDataSaveUtil.getTodayValue2("ads_watched"))
    }

    @Test
    fun valueSavedOnAnEarlierDayReadsZeroAndStartsAgain() {
        // The date is stored under _today_<name> and the count under _today_value_<name>, so these
        // two writes make spins look like a count of 7 left from an earlier day.
        KeyValueStore.putString("_today_spins", "2020-01-01")
        KeyValueStore.putInt("_today_value_spins", 7)
        assertEquals(0, TodayDataSaveUtil.getTodayValue2("spins"))
        TodayDataSaveUtil.incrementTodayValue("spins")
        assertEquals(1, TodayDataSaveUtil.getTodayValue2("spins"))
        assertEquals(TodayDataSaveUtil.todayDate, KeyValueStore.getString("_today_spins"))
    }
}
