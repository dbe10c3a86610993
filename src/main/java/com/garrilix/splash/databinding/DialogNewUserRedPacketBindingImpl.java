/*
 * Implements the red-packet dialog binding. Its constructor maps six slots and hands the five
 * views to the parent. One dirty bit, 0x1, tracks the click handler. setClickHandler stores the
 * handler, sets the bit and requests a rebind. executeBindings then copies and clears the flags
 * under the lock and, when the bit is set, replaces both image click listeners.
 */
package com.garrilix.splash.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.R;
import com.garrilix.splash.dialog.NewUserRedPacketDialog;

/**
 * Binds dialog_new_user_red_packet: slot 1 (the take button) and slot 2 (the close button) call the
 * click handler; the texts are found by id.
 */
public class DialogNewUserRedPacketBindingImpl extends DialogNewUserRedPacketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by these ids. Slots 0 to 2, the root and the two images, are not
        // in this table and are filled by mapBindings from their tags.
        sViewsWithIds.put(R.id.moneyTv, 3);
        sViewsWithIds.put(R.id.downTimeTv, 4);
        sViewsWithIds.put(R.id.autoTakeTv, 5);
    }

    // dirty flag: 0x1L clickHandler
    private long mDirtyFlags = -1L;

    public DialogNewUserRedPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, numbered 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogNewUserRedPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are taken in the parent's order: autoTakeTv is slot 5, closeIv slot 2,
        // downTimeTv slot 4, moneyTv slot 3 and takeBtn slot 1.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[2],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3],
                (android.widget.ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.closeIv.setTag(null);
        this.takeBtn.setTag(null);
        setRootTag(root);
        // Setting bit 0x1 makes the first pass set the listeners even when no handler has been
        // given yet, which leaves them null.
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
        return false;
    }

    @Override
    public void setClickHandler(@Nullable NewUserRedPacketDialog.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // OR-ing keeps any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        // Several calls before the next frame collapse into one pass, which reads the last handler
        // set.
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
            // The flags are copied and cleared under the lock. A handler set during the pass marks
            // the bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The lambdas capture this local copy, so they keep the handler read by this pass.
        NewUserRedPacketDialog.ClickHandler clickHandler = mClickHandler;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null handler removes both listeners.
            this.takeBtn.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onRedPacketClick());
            this.closeIv.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onClaim());
        }
    }
}
