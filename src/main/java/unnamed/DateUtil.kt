/*
 * Formats the current time from TimeUtils.getCorrectedTimeMillis rather than the device clock,
 * with a new formatter on each call.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** now (the corrected clock) in pattern */
    fun formatNow(pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(TimeUtils.getCorrectedTimeMillis()))
}

/** The name MkggDialog gives it. */
typealias DateUtils = DateUtil
