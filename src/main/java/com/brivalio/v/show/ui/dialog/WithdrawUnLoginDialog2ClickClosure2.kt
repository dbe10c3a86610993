/*
 * Resumes an intercepted click by passing the stored dialog, view and join point to
 * runClickAdvice, the static body of the original handler.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class WithdrawUnLoginDialog2ClickClosure2(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // The casts are nullable, so null slots reach runClickAdvice unchanged.
        `WithdrawUnLoginDialog$2`.runClickAdvice(state[0] as `WithdrawUnLoginDialog$2`?,
                state[1] as View?,
                state[2] as JoinPoint?
        )
        return null
    }
}
