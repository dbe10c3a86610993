/*
 * Forwards each click to one Callback with a fixed source id, so a single binding can tell apart
 * the several views that share its callback.
 */
package unnamed;

/**
 * The click listener that data binding generates for a module: it hands each click to its binding
 * with the id of the expression that was bound.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final Callback mListener;
    /**
     * Set once in the constructor and passed unchanged with every click.
     */
    final int mSourceId;

    public ClickCallback(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Callback {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
