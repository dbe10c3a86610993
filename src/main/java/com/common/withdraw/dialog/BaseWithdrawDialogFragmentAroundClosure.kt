/*
 * Unpacks the fragment and join point stored in the closure state, passes them to
 * BaseWithdrawDialogFragment.onAuthSuccess and always returns null.
 */
package com.common.withdraw.dialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BaseWithdrawDialogFragmentAroundClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        val fragment = state[0] as BaseWithdrawDialogFragment<*, *>
        val joinPoint = state[1] as JoinPoint
        BaseWithdrawDialogFragment.onAuthSuccess(fragment,joinPoint)
        return null
    }
}
