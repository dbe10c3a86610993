/*
 * Implements an AspectJ around-closure: when the advice proceeds, it unpacks its saved state array
 * and replays the item click on DramaHistoryRecycerView3, returning null.
 */
package com.brivalio.v.show.ui.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class DramaHistoryRecycerView3ClickClosure (arr: Array<Any?>): AroundClosure(arr){
    override fun run(args: Array<out Any?>?): Any? {
        // The state order is fixed by whoever builds the closure: the view, the adapter, the
        // clicked view, then a boxed position that Conversions.intValue unboxes.
        var state = state
        (state[0] as DramaHistoryRecycerView3).onItemClick(state[1] as BaseQuickAdapter<*,*>
            ,state[2] as View,Conversions.intValue(state[3]))
        return null
    }
}
