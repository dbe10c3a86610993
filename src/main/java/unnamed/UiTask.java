package unnamed;

/** A piece of work to run on the main thread (ThreadUtils.runOnMain). */
public abstract class UiTask implements Runnable {
}
