/*
 * Resumes a ZjyjlGetPassCardDialog click for AspectJ around advice: run passes the dialog,
 * nullable View and JoinPoint from state to onNextClicked.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ZjyjlGetPassCardDialogClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        ZjyjlGetPassCardDialog.onNextClicked(state[0] as ZjyjlGetPassCardDialog, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
