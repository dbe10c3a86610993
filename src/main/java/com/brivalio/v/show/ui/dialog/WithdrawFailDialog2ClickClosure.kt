/*
 * Resumes a WithdrawFailDialog.Click2 click for AspectJ around advice: run passes the Click2, View
 * and JoinPoint from state[0..2] to onClickAdvice.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WithdrawFailDialog2ClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        WithdrawFailDialog.Click2.onClickAdvice(state[0] as WithdrawFailDialog.Click2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
