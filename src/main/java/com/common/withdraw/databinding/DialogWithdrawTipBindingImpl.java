/*
 * Builds the tip dialog binding by mapping the inflated tree into a five-slot array: the root
 * LinearLayout at 0 and the four id'd text views at the slots sViewsWithIds assigns. The four
 * views go to the parent in slot order. A rebind is queued on creation, and because there are no
 * variables it only resets the dirty flag.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * The layout has no binding expressions: its views are found by id, and the dialog code sets them.
 */
public class DialogWithdrawTipBindingImpl extends DialogWithdrawTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slots, 1 to 4, line up with the indexes cast in the private constructor.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.messageText, 2);
        sViewsWithIds.put(R.id.buttonOne, 3);
        sViewsWithIds.put(R.id.buttonTwo, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * With all bits set, the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public DialogWithdrawTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus four id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogWithdrawTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All four are cast to TextView, so the layout must declare text views for these ids.
        super(bindingComponent, root, 0, (TextView) bindings[1],(TextView) bindings[2],(TextView) bindings[3],(TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit marks the binding dirty.
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it now.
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
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so the only effect of a rebind is clearing the flag.
            mDirtyFlags = 0;
        }
    }
}
