/*
 * Only writes the flag; the splash reads it back through KeyValueStore.
 */
package unnamed

/**
 * The consent flag the splash reads: KEY_SHOW_GUIDE true sends the user to the consent screen.
 */
object SplashShowFlagUitls {
    @JvmStatic
    fun markAgreed() {
        KeyValueStore.putBool("KEY_SHOW_GUIDE", false)
    }
}
