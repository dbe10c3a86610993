/*
 * Static info and debug calls that hand tag and msg to android.util.Log.
 */
package unnamed

import android.util.Log

object LogUtil {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
