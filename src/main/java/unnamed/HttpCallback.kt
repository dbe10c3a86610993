/*
 * Two outcomes only; every kind of failure arrives as onAdFailed.
 */
package unnamed

/**
 * How AppConfigHolder reports the config load to the splash: loaded, or failed with the server's
 * message.
 */
interface HttpCallback {
    fun onStartLoad(code: Int, msg: String)

    fun onAdFailed(errMsg: String)
}
