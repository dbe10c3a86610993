/*
 * An AspectJ around closure that sends an intercepted click to ViewClickAspect.throttleClick.
 */
package unnamed

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ViewClickAspectClosure(args: Array<Any?>) :
    AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Reads the state array captured at construction and ignores run's own args. The casts
        // need the order aspect, view, join point; any other order throws ClassCastException.
        val state = state
        ViewClickAspect.throttleClick(
            state[0] as ViewClickAspect,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
