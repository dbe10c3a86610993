/*
 * Resumes a LevelExpProgressDialog click for AspectJ around advice: run calls onClick on state[0]
 * with the View in state[1] and returns null.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LevelExpProgressDialogClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        (state[0] as LevelExpProgressDialog).onClick(state[1] as View)
        return null
    }
}
