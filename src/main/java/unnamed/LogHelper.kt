/*
 * Writes msg under tag at Android's error log level.
 */
package unnamed

import android.util.Log

object LogHelper {
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
