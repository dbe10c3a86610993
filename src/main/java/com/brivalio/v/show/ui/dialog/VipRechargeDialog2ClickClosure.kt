package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class VipRechargeDialog2ClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // Forwards the intercepted click with state slots 0–2 as target, view and join point;
        // nullable casts let null slots through.
        (state[0] as VipRechargeDialog2?)?.onClick(state[1] as View?)
        return null
    }
}
