/*
 * Concrete binding for the sign-in dialog that wires two variables into views. setClickHandler and
 * setJlspNum each store their value, set their own dirty bit and ask for a rebind. executeBindings
 * then takes the bits under the lock and updates only what changed: bit 0x1 re-attaches the rule,
 * close and sign click listeners, and bit 0x2 shows or hides the video icon. Views without
 * expressions are found by id, and the rest are found by their binding tags.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binds dialog_new_newer_sign_in: the rule, close and sign clicks go to the click handler; the video mark shows when
 * today's sign-in asks for a reward ad first (jlspNum 1).
 */
public class DialogNewNewerSignInBindingImpl extends DialogNewNewerSignInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the views without expressions are mapped by id, at slots 5 to 7. Slots 1 to 4
        // (rule, close, sign button, video) have binding expressions, and mapBindings finds them
        // by their layout tags. This is why the array needs 8 slots.
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.btnText, 7);
    }

    private long mDirtyFlags = -1L;

    public DialogNewNewerSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogNewNewerSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[6], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Clears the tags that mapBindings used to locate the expression views.
        this.ivClose.setTag(null);
        this.ivVideo.setTag(null);
        this.signButton.setTag(null);
        this.tvRule.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 marks both variables dirty, so the first pass binds listeners and visibility
            // even if no setter has run yet.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setClickHandler(@Nullable com.brivalio.v.show.ui.dialog.NewerSignInDialog.ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setJlspNum(@Nullable Integer jlspNum) {
        this.mJlspNum = jlspNum;
        synchronized(this) {
            // Only bit 0x2 is raised, so the next pass leaves the click listeners untouched.
            mDirtyFlags |= 0x2L;
        }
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
        // Copied to a local so the lambdas below capture this handler, not whatever mClickHandler
        // holds later.
        com.brivalio.v.show.ui.dialog.NewerSignInDialog.ClickHandler handler = mClickHandler;
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvRule.setOnClickListener(handler == null ? null : v -> handler.onRuleClick());
            this.ivClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
            this.signButton.setOnClickListener(handler == null ? null : v -> handler.onSignClick());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            Integer jlspNum = mJlspNum;
            // Example: jlspNum 1 gives VISIBLE, while 0, 2 or null give GONE. The null check comes
            // first because comparing a null Integer to 1 would throw on unboxing.
            this.ivVideo.setVisibility(jlspNum != null && jlspNum == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
