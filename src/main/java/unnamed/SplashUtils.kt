package unnamed

/**
 * Start-screen checks.
 */
object SplashUtils {
    /** True until the user agrees to the terms, and again after logging out (KEY_SHOW_GUIDE). */
    @JvmStatic
    fun isFirstLaunch() = KeyValueStore.getBool("KEY_SHOW_GUIDE", true)
}
