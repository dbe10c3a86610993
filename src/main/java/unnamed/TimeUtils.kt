/*
 * Time helpers: a clock reading that ignores changes to the wall clock, midnight of a given day,
 * and date formatting with a per-thread reusable formatter.
 */
package unnamed

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Both values are taken together when the object is first used. They form the base that
     * getCorrectedTimeMillis adds elapsed time to.
     */
    private var  bootWallTimeMillis = System.currentTimeMillis()
    private var  bootElapsedMillis = SystemClock.elapsedRealtime()
    private val dateFormatCache = ThreadLocal<SimpleDateFormat>()

    @JvmStatic
    fun getCorrectedTimeMillis(): Long {
        // Adds the monotonic time elapsed since the base was taken to the wall time at that
        // moment, so later changes to the system clock have no effect. Example: base wall
        // 1,000,000 and elapsed 5,000; when elapsed later reads 65,000 the result is 1,060,000.
        return bootWallTimeMillis + (SystemClock.elapsedRealtime() - bootElapsedMillis)
    }

    private fun getDateFormat(format: String): SimpleDateFormat {
        // SimpleDateFormat is not thread-safe, so each thread keeps its own. The first call on a
        // thread fixes the Locale; later calls only swap the pattern. A returned formatter must
        // not be kept across calls with a different pattern.
        var dateFormat = dateFormatCache.get()
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat(format, Locale.getDefault())
            dateFormatCache.set(dateFormat)
        } else {
            dateFormat.applyPattern(format)
        }
        return dateFormat
    }

    fun getStartOfDay(timeMillis: Long): Long {
        // Uses the default time zone, so the midnight returned depends on the device's zone.
        val calendar = Calendar.getInstance()
        val date = Date(timeMillis)
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time.time
    }

    fun formatDate(timeMillis: Long, pattern: String): String {
        return getDateFormat(pattern).format(Date(timeMillis))
    }
}
