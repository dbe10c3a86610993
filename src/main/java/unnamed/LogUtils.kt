/*
 * Info and debug passthroughs to android.util.Log, static for Java callers.
 */
package unnamed

import android.util.Log

object LogUtils {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
