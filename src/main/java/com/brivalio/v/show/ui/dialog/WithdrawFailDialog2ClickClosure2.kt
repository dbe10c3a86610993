package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class WithdrawFailDialog2ClickClosure2(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // Slots are read by position (target, view, join point); all casts are nullable, so null
        // entries reach the body unchanged.
        `WithdrawFailDialog$2`.onClickBody(state[0] as `WithdrawFailDialog$2`?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
