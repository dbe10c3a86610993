/*
 * Runs an intercepted click as AspectJ around-advice: run casts state slot 0 to TestCpFragment and
 * slot 1 to View, calls onClick with them, and returns null.
 */
package com.brivalio.v.show.test

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class TestCpFragmentClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val _this = this.state[0] as TestCpFragment
        val _v = this.state[1] as View
        val _thisJoinPoint = this.state[2] as JoinPoint
        _this.onClick(_v)
        return null
    }
}
