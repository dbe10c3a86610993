/*
 * The close image (slot 1) and the unlock button (slot 2) get ClickCallback listeners created once
 * in the constructor, each carrying a source id. A tap comes back through
 * _internalCallbackOnClick, which picks the UnlockActions method by that id. The listeners are
 * attached when the 0x2 bit set by invalidateAll is dirty. setActions sets only 0x1, so a rebind
 * after it touches no views. The other eight views are found at slots 3 to 10 and are filled by
 * the dialog.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;

import unnamed.ClickCallback;

/**
 * Binds the episode unlock dialog: the close control calls actions.onClose, the unlock button
 * actions.onUnlockClick; the other views are found by id and set by the dialog.
 */
public class DialogDramaUnlockIaaBindingImpl extends DialogDramaUnlockIaaBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 10 follow the two bound controls at 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.behaviorWebView, 3);
        sViewsWithIds.put(R.id.ivCover, 4);
        sViewsWithIds.put(R.id.lottieShouzhi, 5);
        sViewsWithIds.put(R.id.tvBehaviorUnlockHint, 6);
        sViewsWithIds.put(R.id.tvDowntime, 7);
        sViewsWithIds.put(R.id.tvDramaTitle, 8);
        sViewsWithIds.put(R.id.tvTakeMaxRedpaperHint, 9);
        sViewsWithIds.put(R.id.tvWatchAdHint, 10);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogDramaUnlockIaaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root, the close image, the unlock button, and the eight id
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogDramaUnlockIaaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // slot 0 is the root, 1 the close control, 2 the unlock button (both bound), 3-10 found by id
        super(bindingComponent, root, 0, (android.webkit.WebView) bindings[3], (android.widget.TextView) bindings[2],
                (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[4],
                (com.airbnb.lottie.LottieAnimationView) bindings[5], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
        this.btnUnlock.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // The ids 1 and 2 given here are the case labels in _internalCallbackOnClick. Changing one
        // without the other sends taps to the wrong action.
        mCallback2 = new ClickCallback(this, 2);
        // This must come after the listeners are created: the first bind attaches mCallback1 and
        // mCallback2, which would otherwise still be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the wiring bit is set. The listeners are fixed objects, so attaching them once
            // serves for the binding's whole life.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable is registered under the ctrl id. Any other id leaves variableSet false.
        if (ResourceIds.ctrl == variableId) {
            setActions((com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog.UnlockActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActions(@Nullable com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog.UnlockActions Actions) {
        this.mActions = Actions;
        synchronized(this) {
            // the listeners read mActions when clicked: a new one takes effect without rewiring
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.ctrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs on the first bind and after any invalidateAll. A rebind caused only by
        // setActions skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivClose.setOnClickListener(mCallback1);
            this.btnUnlock.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so a single tap acts on one value even if setActions runs
        // meanwhile.
        com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog.UnlockActions actions = mActions;
        // With no actions set yet, taps on either control are dropped.
        if (actions == null) return;
        // Source id 1 is the close image and 2 the unlock button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                actions.onClose();
                break;
            }
            case 2: {
                actions.onUnlockClick();
                break;
            }
        }
    }
}
