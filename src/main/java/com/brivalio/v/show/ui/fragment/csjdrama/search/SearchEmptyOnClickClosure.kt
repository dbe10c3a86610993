package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Forwards a view click to CsjDramaSearchEmptyFragment$1$1.handleViewClickAdvice.
 */
class SearchEmptyOnClickClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        // state holds the target, then the View, then the JoinPoint. The casts depend on this
        // order.
        val thisObj = state[0].let { it }
        `CsjDramaSearchEmptyFragment$1$1`.handleViewClickAdvice(thisObj as `CsjDramaSearchEmptyFragment$1$1`, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
