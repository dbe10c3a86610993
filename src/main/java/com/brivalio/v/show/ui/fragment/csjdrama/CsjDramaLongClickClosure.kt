package com.brivalio.v.show.ui.fragment.csjdrama

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CsjDramaLongClickClosure(args: Array<out Any>) : AroundClosure(args) {
    /**
     * Same slot layout as the click closure, but this one routes to onClickAdvice instead of
     * selectPage.
     */
    override fun run(args: Array<out Any>): Any? {
        val state = this.state
        val listener = state[0] as CsjDramaVideoFragmentClickListener

        val viewArg = state[1] as View
        val joinPoint = state[2] as JoinPoint

        CsjDramaVideoFragmentClickListener.onClickAdvice(listener, viewArg, joinPoint)
        return null
    }
}
