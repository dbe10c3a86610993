/*
 * Every property read and method call here throws NullPointerException, whatever the arguments,
 * and no state is kept.
 */
package unnamed

open class UnimplementedBase {
    val result: AbstractBase
        get() = throw NullPointerException()

    fun setTimeout(timeout: Int) {
        throw NullPointerException()
    }

    val isEnabled: Boolean
        get() = throw NullPointerException()

    fun reset() {
        throw NullPointerException()
    }

    fun start() {
        throw NullPointerException()
    }

}
