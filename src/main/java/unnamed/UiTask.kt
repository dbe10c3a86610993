package unnamed

/**
 * A task for the main thread (ThreadUtils).
 */
abstract class UiTask : Runnable
