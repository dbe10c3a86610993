/*
 * Maps the popup's tree into four slots and passes the withdraw button and money text to the base,
 * keeping the root and the close view for itself. setClick stores the handler, sets dirty bit 0x1,
 * notifies observers of the click property and requests a rebind. invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the bits under the lock, and when either bit is set it
 * rewires both listeners from the current handler.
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
import com.brivalio.v.show.ui.dialog.TargetWithdrawDialog;

/**
 * Binds dialog_target_withdraw: slot 1 (close) and slot 2 (withdraw) are tagged and call the click
 * handler; the amount is found by id.
 */
public class DialogTargetWithdrawBindingImpl extends DialogTargetWithdrawBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the money text is mapped by id, into slot 3. With the root in slot 0 and the two
        // tagged views in slots 1 and 2, the count is four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;

    // dirty flag: 0x1L click, 0x2L full rebind
    private long mDirtyFlags = -1L;

    public DialogTargetWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogTargetWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.btnWithdraw.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (ResourceIds.click == variableId) {
            setClick((TargetWithdrawDialog.ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable TargetWithdrawDialog.ActionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.click);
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
        TargetWithdrawDialog.ActionHandler click = mClick;
        // Mask 0x3 covers both the handler bit and the full-rebind bit. So the first pass after
        // construction wires the listeners even if setClick was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null handler removes both listeners. The lambdas capture the local click, so a
            // later setClick needs another pass before it takes effect.
            this.mboundView1.setOnClickListener(click == null ? null : v -> click.onClose());
            this.btnWithdraw.setOnClickListener(click == null ? null : v -> click.onWithdraw());
        }
    }
}
