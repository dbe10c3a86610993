/*
 * Fills the classify list binding from a two-slot map: the root refresh layout is found by its
 * binding tag and the recycler view by id. No variables or expressions exist, so executeBindings
 * only clears the dirty flag after the constructor's invalidateAll.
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
 * Binds fragment_dp_classify_drama_list: the views are found by id and set by the code.
 */
public class FragmentDpClassifyDramaListBindingImpl extends FragmentDpClassifyDramaListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root SmartRefreshLayout, found by tag, and slot 1 is the RecyclerView,
        // found by id, which matches the two slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }


    /**
     * All bits are set until invalidateAll lowers it to 0x1, and the first pass then clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentDpClassifyDramaListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentDpClassifyDramaListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]);
        // Removes the binding tag from the root once it is stored in refreshLayout.
        this.refreshLayout.setTag(null);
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
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // nothing to bind: the views are set by the code
    }
}
