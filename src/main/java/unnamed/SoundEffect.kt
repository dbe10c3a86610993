package unnamed

/** Marks a click handler that plays the click sound (an aspect woven in the original build). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SoundEffect
