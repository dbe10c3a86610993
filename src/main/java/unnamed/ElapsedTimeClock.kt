/*
 * Gives wall-clock seconds as the epoch seconds captured at init plus the elapsed-realtime seconds
 * since then, so later system clock changes don't shift it.
 */
package unnamed

import android.os.SystemClock

object ElapsedTimeClock {
    private var startSeconds: Long
    private var startElapsedMillis: Long
    val currentSeconds: Long
        get() = (SystemClock.elapsedRealtime() - startElapsedMillis) / 1000 + startSeconds

    init {
        startSeconds = System.currentTimeMillis() / 1000
        startElapsedMillis = SystemClock.elapsedRealtime()
        ThreadLocal<Any>()
    }
}
