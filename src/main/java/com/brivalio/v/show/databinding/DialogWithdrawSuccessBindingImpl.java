/*
 * Binds the withdraw success dialog: seven views are found by id, one more view is found by its
 * tag, and the clicks of the close view and the button are routed to the handler. Two dirty bits
 * drive the work. setHandler sets one and invalidateAll sets the other, and executeBindings acts
 * when either is set. A pass takes the current handler, or null, and installs fresh listeners that
 * call its cancel or confirm method.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.WithdrawSuccessDialog;

/**
 * Binds dialog_withdraw_success: slot 1 (the close control) is tagged and cancels; the button confirms;
 * the other views are found by id.
 */
public class DialogWithdrawSuccessBindingImpl extends DialogWithdrawSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is missing on purpose. The close view in slot 1 is mapped from its binding tag,
        // not from an id, and the id'd views take slots 2 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_ad_container, 2);
        sViewsWithIds.put(R.id.iv_button, 3);
        sViewsWithIds.put(R.id.iv_withdraw_icon, 4);
        sViewsWithIds.put(R.id.layout_bg, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
        sViewsWithIds.put(R.id.tv_success_tip, 7);
        sViewsWithIds.put(R.id.tv_withdraw_way, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The close view. Its clicks go to the handler's onCancelClick.
     */
    @NonNull
    private final View mboundView1;

    // dirty flag: 0x1L handler, 0x2L full rebind
    private long mDirtyFlags = -1L;

    public DialogWithdrawSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers the root in slot 0, the tagged close view in slot 1 and the seven id'd
        // views in slots 2 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogWithdrawSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[4], (View) bindings[5], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags on the root and the close view removes the markers that mapping used.
        // setRootTag then stores this binding on the root.
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so it can overwrite a pending handler bit 0x1L;
            // nothing is lost, because executeBindings acts on either bit through the mask 0x3L.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever either bit is set, for example after setHandler until the next pass
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so the handler can only be set through setHandler, not
        // through setVariable.
        return false;
    }

    @Override
    public void setHandler(@Nullable WithdrawSuccessDialog.ButtonHandler Handler) {
        // The field is written before the bit is set, so the pass triggered next always sees this
        // handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // OR keeps a pending full-rebind bit. For example, calling setHandler right after
        // construction gives 0x2L | 0x1L = 0x3L, and one pass handles both.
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
            // Reading and clearing under the lock means a setHandler that arrives during this pass
            // sets 0x1L again and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The lambdas capture this local copy, so a listener keeps calling the handler it was
        // built with until a later pass replaces it.
        WithdrawSuccessDialog.ButtonHandler handler = mHandler;
        // 0x3L tests both bits at once. With 0x1L alone (only setHandler was called), 0x2L alone
        // (only invalidateAll) or both, the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null handler installs null listeners, which removes the click responses from the
            // close view and the button.
            this.mboundView1.setOnClickListener(handler == null ? null : v -> handler.onCancelClick());
            this.ivButton.setOnClickListener(handler == null ? null : v -> handler.onConfirmClick());
        }
    }
}
