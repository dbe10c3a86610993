/*
 * Two throttles on the elapsed-real-time clock. One timestamp is shared by every caller, so a tap
 * anywhere blocks all others for 500 ms; the other keeps a timestamp per key.
 */
package unnamed

import android.os.SystemClock

/** Lets one click through per interval, so a double tap does not act twice. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastClick = 0L

    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A refused click keeps the old timestamp: clicks at 1000 and 1300 ms give true then
        // false, and 1600 ms is allowed again.
        if (lastClick != 0L && now - lastClick < INTERVAL_MS) return false
        lastClick = now
        return true
    }

    private val lastByKey = HashMap<String, Long>()

    /** Lets one call of key through per intervalMs. */
    @JvmStatic
    fun check(key: String, intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastByKey[key]
        if (last != null && now - last < intervalMs) return false
        lastByKey[key] = now
        return true
    }
}
