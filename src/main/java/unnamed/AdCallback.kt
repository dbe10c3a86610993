package unnamed

/**
 * What a splash ad reports to the screen that shows it.
 */
interface AdCallback {
    fun onAdDismiss()

    fun onAdShown()

    fun onAdFailed(errMsg: String)
}
