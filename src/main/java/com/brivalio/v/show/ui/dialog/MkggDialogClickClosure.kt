/*
 * Resumes an MkggDialog click for AspectJ around advice: run calls onClick on state[0] with the
 * View in state[1].
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.runtime.internal.AroundClosure

class MkggDialogClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        (state[0] as MkggDialog).onClick(state[1] as View)
        return null
    }
}
