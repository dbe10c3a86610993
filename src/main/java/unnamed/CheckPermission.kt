package unnamed

/**
 * Marks a method that needs these permissions. In the original build an aspect asked for them and ran
 * the method once granted; here the method runs as called.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckPermission(vararg val permissions: String)
