package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    /** Runs task on the main thread after delayMillis. */
    @JvmStatic
    fun runDelayed(task: UiTask, delayMillis: Long) {
        main.postDelayed(task, delayMillis)
    }
}
