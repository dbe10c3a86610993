/*
 * Resumes a WithdrawUnLoginDialog.Click3 click for AspectJ around advice: run passes the Click3,
 * View and JoinPoint from state[0..2] to runClickAdvice.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WithdrawUnLoginDialog3ClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        WithdrawUnLoginDialog.Click3.runClickAdvice(state[0] as WithdrawUnLoginDialog.Click3, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
