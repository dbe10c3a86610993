package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Forwards a view click to the title click listener of CsjDramaSearchEmptyFragment.
 */
class SearchEmptyOnClickClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        // state holds the target, then the View, then the JoinPoint. The casts depend on this
        // order.
        val thisObj = state[0].let { it }
        (thisObj as View.OnClickListener).onClick(state[1] as View)
        return null
    }
}
