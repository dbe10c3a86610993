/*
 * Maps the dialog's tree into nine slots and hands seven views to the base, keeping the cancel
 * view for its own listener. A single dirty bit, 0x1, covers the callback: invalidateAll sets it
 * alone, and setClickCallback ORs it in before requesting a rebind. executeBindings takes and
 * clears the flags under the lock. When the bit is set, it replaces both click listeners using the
 * current callback.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaUnlockSuccessDialog;

/**
 * Binds dialog_unlock_success: slot 1 (confirm) and slot 2 (cancel) call the click callback; the
 * texts are found by id.
 */
public class DialogUnlockSuccessBindingImpl extends DialogUnlockSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These six ids fill slots 3 to 8. With the root in slot 0 and the two tagged views in
        // slots 1 and 2, that makes nine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvGold, 4);
        sViewsWithIds.put(R.id.tvYb, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvProgress, 8);
    }

    // views
    @NonNull
    private final View mboundView2;

    // dirty flag: 0x1L clickCallback
    private long mDirtyFlags = -1L;

    public DialogUnlockSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogUnlockSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass's argument order differs from the slot order. For example, the progress
        // bar is slot 7 but the second view argument.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ProgressBar) bindings[7],
                (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.btnConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns false for every id, including the callback's, so the callback can be set only
        // through setClickCallback.
        return false;
    }

    @Override
    public void setClickCallback(@Nullable DramaUnlockSuccessDialog.ClickCallback ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DramaUnlockSuccessDialog.ClickCallback clickCallback = mClickCallback;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null callback clears both listeners. Each lambda captures the local copy, so a
            // replaced callback takes effect only after the next executeBindings.
            this.btnConfirm.setOnClickListener(clickCallback == null ? null : v -> clickCallback.onConfirm());
            this.mboundView2.setOnClickListener(clickCallback == null ? null : v -> clickCallback.onCancel());
        }
    }
}
