/*
 * Keeps its own main Handler and single worker, separate from those of the other thread helpers.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs tasks on the main thread after a delay, or on a background thread.
 */
object TaskHelper {
    private val main = Handler(Looper.getMainLooper())
    /**
     * One worker thread, so tasks run one at a time in submission order.
     */
    private val background = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun postDelayed(task: SafeRunnable, delayMillis: Long) {
        // The delay counts from this call, and the task runs on the main thread.
        main.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun execute(task: SafeRunnable) {
        background.execute(task)
    }
}
