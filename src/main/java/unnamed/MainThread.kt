/*
 * Top-level helpers that send work either to the main thread, through one shared main-looper
 * Handler, or to a single background worker.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The main thread's handler (the drama home posts its delayed ad preload to it). */
val handler = Handler(Looper.getMainLooper())
/**
 * One worker thread, so background blocks never overlap and run in the order they were submitted.
 */
private val background = Executors.newSingleThreadExecutor()

/** Runs block on the main thread: now when called there, else posted to it. */
fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
}

/** Runs block on a background thread, one task after the other. */
fun runInBackground(block: () -> Unit) {
    background.execute(block)
}
