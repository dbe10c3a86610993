/*
 * Reports an operation's outcome: an error string or an untyped result.
 */
package unnamed

/**
 * 结果回调
 */
interface ResultCallback {
    fun onError(error: String)
    fun onSuccess(t: Any?)
}
