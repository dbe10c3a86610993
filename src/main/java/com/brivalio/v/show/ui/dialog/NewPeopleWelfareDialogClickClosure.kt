package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class NewPeopleWelfareDialogClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // The state array order is target, view, join point. Changing the packing order in the
        // advice requires changing these indices.
        (state[0] as NewPeopleWelfareDialog).onClick(state[1] as View?)
        return null
    }
}
