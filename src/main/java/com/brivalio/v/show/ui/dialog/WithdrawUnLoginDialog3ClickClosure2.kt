package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class WithdrawUnLoginDialog3ClickClosure2(state: Array<Any?>) : AroundClosure(state) {

    /**
     * Slot order must match how the advice packed state; a mismatched type here throws
     * ClassCastException, while a null slot passes through.
     */
    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        `WithdrawUnLoginDialog$3`.handleConfirmClick(state[0] as `WithdrawUnLoginDialog$3`?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
