/*
 * A single callback with no arguments and no result.
 */
package unnamed

interface Callback2 {
    fun call()
}
