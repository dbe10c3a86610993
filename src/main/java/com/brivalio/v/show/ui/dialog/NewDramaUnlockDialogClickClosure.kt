package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-closure that forwards the intercepted click to the original method body.
 */
public class NewDramaUnlockDialogClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        val state = this.state
        // State slots are fixed by the weaver: 0 is the dialog, 1 the clicked view, 2 the join
        // point. Reordering breaks these casts.
        NewDramaUnlockDialog.handleClick(state[0] as NewDramaUnlockDialog?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
