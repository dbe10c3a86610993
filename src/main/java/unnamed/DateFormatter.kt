package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text. */
object DateFormatter {
    /** millis in the pattern of SimpleDateFormat, e.g. "yyyyMMdd". */
    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
