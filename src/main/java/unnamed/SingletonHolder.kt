/*
 * Builds a single instance lazily from the argument of the first call, using double-checked
 * locking; arguments from later calls are ignored.
 */
package unnamed

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropped after the first creation; creator!! is reached only while instance is
                // still null.
                creator = null
                created
            }
        }
    }
}
