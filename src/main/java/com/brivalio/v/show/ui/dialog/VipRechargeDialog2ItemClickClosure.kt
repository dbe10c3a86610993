package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Around-closure that forwards the intercepted item click to the original method body.
 */
public class VipRechargeDialog2ItemClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // Slot 2 holds the boxed item position; Conversions.intValue unboxes it, so the order is
        // target, view, position, join point.
        `VipRechargeDialog2$1`.onItemClickAspect(
                state[0] as `VipRechargeDialog2$1`?,
                state[1] as View?,
                Conversions.intValue(state[2]),
                state[3] as JoinPoint?
        )
        // The intercepted method returns nothing, so null is the only result proceed hands back to
        // the advice.
        return null
    }
}
