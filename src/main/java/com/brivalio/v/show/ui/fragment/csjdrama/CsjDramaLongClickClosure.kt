package com.brivalio.v.show.ui.fragment.csjdrama

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CsjDramaLongClickClosure(args: Array<out Any>) : AroundClosure(args) {
    /**
     * Same slot layout as the click closure: both run the title view's onClick.
     */
    override fun run(args: Array<out Any>): Any? {
        val state = this.state
        val listener = state[0] as View.OnClickListener

        val viewArg = state[1] as View
        val joinPoint = state[2] as JoinPoint

        listener.onClick(viewArg)
        return null
    }
}
