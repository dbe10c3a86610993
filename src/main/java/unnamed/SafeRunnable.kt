package unnamed

/**
 * A task for TaskHelper.
 */
abstract class SafeRunnable : Runnable
