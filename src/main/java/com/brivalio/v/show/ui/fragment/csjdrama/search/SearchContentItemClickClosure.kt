package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Forwards an adapter item click to CsjDramaSearchContentFragment$1.handleItemClick.
 */
class SearchContentItemClickClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        // state order is target, adapter, view, boxed position, JoinPoint. Conversions unboxes the
        // position.
        val thisObj = state[0].let { it }
        `CsjDramaSearchContentFragment$1`.handleItemClick(thisObj as `CsjDramaSearchContentFragment$1`, state[1] as BaseQuickAdapter<*, *>, state[2] as View, Conversions.intValue(state[3]), state[4] as JoinPoint)
        return null
    }
}
