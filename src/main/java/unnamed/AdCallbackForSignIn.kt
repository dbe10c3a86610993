/*
 * Defaults onAdLoaded to nothing, so implementers handle only the other events.
 */
package unnamed

/** What the sign-in's full-screen ad tells its caller: shown, closed, or failed; the load needs no answer. */
interface AdCallbackForSignIn : AdCallback2 {
    override fun onAdLoaded() {}

    fun onAdError()
}
