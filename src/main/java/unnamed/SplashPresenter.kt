/*
 * No method returns anything, so outcomes are left to each implementer.
 */
package unnamed

/**
 * A splash-ad presenter as the splash screen drives it: load once, then follow the screen's lifecycle.
 */
interface SplashPresenter {
    fun load()

    fun pause()

    fun resume()

    fun stop()
}
