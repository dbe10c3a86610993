@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>,
		onCancellation: ((cause: Throwable) -> Unit)? = null) =
    runSafely(completion) {
        // The coroutine is created without interception, then wrapped by its dispatcher, so the
        // first resume runs on that dispatcher and can be cancelled before starting.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    }

@Suppress("NOTHING_TO_INLINE")
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    // A failure while starting is delivered to the completion instead of being thrown to the
    // caller.
    try {
        block()
    } catch (e: Throwable) {
        // Completion continuation must receive the exception
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Resumes this already created coroutine in a cancellable way.
 * Any exception thrown while doing so is passed to [fatalCompletion].
 */
fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) {
        // Unlike the other variants, failures go to a separate completion rather than this
        // coroutine's own.
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Similar to the receiver-taking startCoroutineCancellable for pure suspend blocks.
 */
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    runSafely(completion) {
        // Same start steps as the receiver variant, with no cancellation handler.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }
