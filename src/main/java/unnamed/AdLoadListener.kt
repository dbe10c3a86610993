/*
 * Three outcomes of the config load; AppConfigHolder picks onAdError only for server errors.
 */
package unnamed

/**
 * How AppConfigHolder reports the config load to the consent screen: loaded, failed (retried), or an
 * error that ends the wait.
 */
interface AdLoadListener {
    fun onStartLoad(code: Int, msg: String)

    fun onAdFailed(str: String)

    fun onAdError(error: Int, msg: String)
}
