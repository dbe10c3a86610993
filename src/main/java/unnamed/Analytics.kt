/*
 * Only writes a debug log line tagged Analytics; nothing is sent.
 */
package unnamed

import android.util.Log

/**
 * Marks in the log where Statistics starts its count and its report timer.
 */
object Analytics {
    @JvmStatic
    fun track() {
        Log.d("Analytics", "track")
    }
}
