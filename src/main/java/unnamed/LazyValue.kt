/*
 * Builds the value once on the first get using double-checked locking, then drops the creator.
 */
package unnamed

open class LazyValue<T>(creator: () -> T) {
    @Volatile
    private var value: T? = null
    private var creator: (() -> T)? = creator

    fun get(): T {
        return value ?: synchronized(this) {
            value ?: creator!!().also {
                value = it
                creator = null
            }
        }
    }
}
