/*
 * Concrete binding with no variables and no dirty state. The constructor reads the two views from
 * the slots that mapBindings fills, clears the root's tag and calls invalidateAll. That call only
 * requests a rebind, and its executeBindings does nothing.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/** Binds fragment_oneworld: no variables, the task rows are filled by OneDayWorldFragment. */
public class FragmentOneworldBindingImpl extends FragmentOneworldBinding {

    /**
     * Slot 0 is the root, so mapBindings is given a count of 3. There are no includes, so null is
     * passed for them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTasks, 1);
        sViewsWithIds.put(R.id.tvTaskRed, 2);
    }

    public FragmentOneworldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentOneworldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No flag is kept, so this only schedules an empty pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because this binding has no state to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
