/*
 * Around-advice closure that replays an intercepted click onto the fragment held in state.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Forwards a view click to CsjDramaSearchFragment.onClick.
 */
class SearchFragmentClickClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        // state[0] must be the fragment and state[1] the clicked View.
        val thisObj = state[0].let { it }
        (thisObj as CsjDramaSearchFragment).onClick(state[1] as View)
        return null
    }
}
