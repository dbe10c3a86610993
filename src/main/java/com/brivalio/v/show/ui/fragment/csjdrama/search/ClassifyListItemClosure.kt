/*
 * Around-advice closure for an item click: state holds the listener and the call's arguments, and
 * run makes the original onItemClick call with them.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Forwards an item click to the item click listener of CsjClassifyDramaListFragment.
 */
class ClassifyListItemClosure(os: Array<Any>) : AroundClosure(os) {
    override fun run(args: Array<Any>): Any? {
        val thisObj = state[0].let { it }
        (thisObj as OnItemClickListener).onItemClick(state[1] as BaseQuickAdapter<*, *>, state[2] as View, Conversions.intValue(state[3]))
        return null
    }
}
