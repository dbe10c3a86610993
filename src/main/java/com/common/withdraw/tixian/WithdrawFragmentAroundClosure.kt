/*
 * Unpacks the fragment and JoinPoint kept in the closure state and passes both to
 * onAuthPermissionSuccess, returning null.
 */
package com.common.withdraw.tixian

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WithdrawFragmentAroundClosure(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        // The run args are ignored; the casts throw unless state holds the fragment first.
        val fragment = this.state[0] as WithdrawBaseFragment<*, *>
        val joinPoint = this.state[1] as JoinPoint

        WithdrawBaseFragment.onAuthPermissionSuccess(fragment, joinPoint)

        return null
    }
}
