/*
 * Replays an intercepted click: run() ignores its own arguments, reads the listener and view
 * stored in the closure state, calls onClick directly and returns null.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CsjDramaClickClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        val state = this.state
        val inv = state[0] as View.OnClickListener

        val viewArg = state[1]
        val view = viewArg as View

        val joinPointArg = state[2]
        val joinPoint = joinPointArg as JoinPoint
        inv.onClick(view)
        return null
    }
}
