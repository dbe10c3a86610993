package unnamed

/** Marks a click handler that lets one click through per interval (an aspect woven in the original build). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick
