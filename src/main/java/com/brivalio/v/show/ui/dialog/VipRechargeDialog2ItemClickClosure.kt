/*
 * Forwards an intercepted adapter item click to the listener stored in slot 0, passing slot 1 as
 * the view and slot 2 as the position.
 */
package com.brivalio.v.show.ui.dialog

import android.view.View
import com.brivalio.v.show.adapter.VipRechargeMemberAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Around-closure that forwards the intercepted item click to the original method body.
 */
public class VipRechargeDialog2ItemClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(outerState: Array<Any?>): Any? {
        // The values come from the state captured at construction, and outerState is ignored; if
        // the listener is null, the call is skipped without error.
        val state = this.state
        (state[0] as VipRechargeMemberAdapter.OnItemClickListener?)?.onItemClick(
                state[1] as View,
                Conversions.intValue(state[2])
        )
        return null
    }
}
