package unnamed

import android.util.Log

object LogUtils {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
