/*
 * Resumes a ZjyjlBottomDialog click for AspectJ around advice: run passes the dialog, nullable
 * View and JoinPoint from state to onDoneClicked.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ZjyjlBottomDialogClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        ZjyjlBottomDialog.onDoneClicked(state[0] as ZjyjlBottomDialog, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
