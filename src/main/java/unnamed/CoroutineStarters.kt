/*
 * Starts suspend lambdas directly on the calling thread, without going through a dispatcher, and
 * turns what happens right away into either a return value or a completion call.
 * startUndispatchedOrReturn drives a scope coroutine's job state, so its caller can suspend until
 * the scope's children finish. The two startCoroutine variants instead report every outcome,
 * success or failure, through resumeWith on the given completion. Visibility checks are suppressed
 * so the code can reach kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] in this scope coroutine without dispatching. Returns [COROUTINE_SUSPENDED] when the
 * block suspends or the scope still waits for its children, otherwise the result; a failure is thrown.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Attaches this scope to its parent job before any block code runs.
    initParentJob()
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throw sends it through makeCompletingOnce like a normal result, instead of
        // letting it escape before the job completes.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    // The block returned, but child coroutines are still running, so the caller suspends until the
    // scope resumes it through uCont.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = uCont
        // With stack-trace recovery on and a frame to recover from, a copy carrying the caller's
        // frames is thrown; otherwise the original exception is thrown.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) {
            recoverStackTrace(exception, continuation)
        } else {
            exception
        }
    }
    // Unwraps the state stored by the job to give the block's value.
    return state.unboxState()
}

internal fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        // Installs the context's thread elements for the synchronous part of the start; the
        // finally block restores them even when the block throws.
        val saved = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(completion)
        } finally {
            restoreThreadContext(context, saved)
        }
    } catch (e: Throwable) {
        // A synchronous throw reaches completion as a failure instead of escaping to the caller.
        completion.resumeWith(Result.failure(e))
        return
    }
    // A suspended start is left alone, because the coroutine resumes completion itself when it
    // finishes.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(result as T))
    }
}

/**
 * Takes the same steps as startCoroutine, except that the block runs with receiver as its
 * receiver.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        val saved = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            restoreThreadContext(context, saved)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(result as T))
    }
}
