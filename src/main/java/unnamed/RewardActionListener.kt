/*
 * A fun interface, so Kotlin callers can pass a lambda for the action code.
 */
package unnamed

/** Told what a reward dialog ended with (its action code). */
fun interface RewardActionListener {
    fun onAction(action: Int)
}
