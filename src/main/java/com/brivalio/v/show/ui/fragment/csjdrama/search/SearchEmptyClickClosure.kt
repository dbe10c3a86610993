package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-advice closure that forwards a view click to
 * the title click listener of CsjDramaSearchEmptyFragment.
 */
class SearchEmptyClickClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        // state holds the target object, then the View, then the JoinPoint.
        val thisObj = state[0].let { it }
        (thisObj as View.OnClickListener).onClick(state[1] as View)
        return null
    }
}
