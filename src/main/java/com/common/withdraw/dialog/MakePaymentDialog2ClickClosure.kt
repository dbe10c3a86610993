/*
 * Casts state slots 0, 1 and 2 to the dialog, clicked view and join point, then forwards them to
 * MakePaymentDialog2.onClickBody and returns null.
 */
package com.common.withdraw.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MakePaymentDialog2ClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        val dialog = state[0] as MakePaymentDialog2
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        MakePaymentDialog2.onClickBody(dialog,view,joinPoint)
        return null
    }
}
