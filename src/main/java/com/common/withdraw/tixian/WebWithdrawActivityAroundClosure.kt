/*
 * Unpacks the activity and JoinPoint kept in the closure state and passes both to logAuthSuccess,
 * returning null.
 */
package com.common.withdraw.tixian

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WebWithdrawActivityAroundClosure(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        // Index 0 must hold the activity and index 1 the join point, or these casts throw.
        val activity = this.state[0] as BaseWebWithdrawActivity<*>
        val joinPoint = this.state[1] as JoinPoint

        BaseWebWithdrawActivity.logAuthSuccess(activity, joinPoint)

        return null
    }
}
