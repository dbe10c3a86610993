/*
 * Both methods post to one shared main-looper Handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMain(task: Runnable) {
        // Always posts, even when called on the main thread, so task runs only after the current
        // message finishes.
        main.post(task)
    }

    /** Runs task on the main thread after delayMillis. */
    @JvmStatic
    fun runDelayed(task: UiTask, delayMillis: Long) {
        main.postDelayed(task, delayMillis)
    }
}
