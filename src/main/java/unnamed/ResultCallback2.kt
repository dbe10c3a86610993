/*
 * A generic listener; requestType tells a caller which of its requests answered.
 */
package unnamed

/** What a withdraw flow's requests report: the result with its request type, or why it failed. */
interface ResultCallback2<T> {
    fun onSuccess(result: T?, requestType: Int)

    fun onFail(errMsg: String?, requestType: Int)
}
