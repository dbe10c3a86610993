/*
 * Callback contract reporting whether an ad succeeded and when it is shown.
 */
package unnamed

interface AdStateListener {
    fun onAdResult(isSuccess: Boolean)

    fun onAdShow()
    object AdStateHelper {
        @JvmStatic
        fun dispatch(listener: AdStateListener?) {
        }
    }
}
