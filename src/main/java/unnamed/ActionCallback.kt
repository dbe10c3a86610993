/*
 * Declares a one-method callback; implementers put their work in execute.
 */
package unnamed

interface ActionCallback {
    fun execute()
}
