/*
 * Implements an around-closure that, when the advice proceeds, passes its stored view, clicked
 * view and join point to LastWatchView.onClickAspect.
 */
package com.brivalio.v.show.ui.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LastWatchViewClickClosure(arr: Array<Any?>): AroundClosure(arr) {
    override fun run(args: Array<out Any?>?): Any? {
        var state = state
        LastWatchView.onClickAspect(state[0] as LastWatchView,state[1] as View?,state[2] as JoinPoint)
        return null
    }
}
