/*
 * Concrete binding for the fragment_dpdrama_video2 layout. The constructor maps the inflated tree
 * into a three-slot array, hands the root StateLayout, the RecyclerView and the refresh layout to
 * the base class, then marks a rebind pending. The dirty-flag methods and executeBindings only
 * track whether a rebind is pending, because no view takes a value from a variable. setVariable
 * accepts only the click id and stores that fragment through setPresenter.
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

/**
 * Binds fragment_dpdrama_video2: the views are found by id and set by the code; its variable is kept for the code that reads it.
 */
public class FragmentDpdramaVideo2BindingImpl extends FragmentDpdramaVideo2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers are the array indexes mapBindings fills: 0 is the root, so the two ids take
        // 1 and 2, and the count of 3 passed below must cover the largest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
    }


    private long mDirtyFlags = -1L;

    public FragmentDpdramaVideo2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentDpdramaVideo2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // stateLayout is the root view itself, taken from index 0, which is why its layout tag is
        // the one cleared next.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2], (com.drake.statelayout.StateLayout) bindings[0]);
        this.stateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value means a rebind is pending; the field starts at -1 so
            // hasPendingBindings already reports true before this first runs.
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
        boolean variableSet = true;
        // Only the click variable id is mapped, to setPresenter; any other id returns false so the
        // caller knows this layout has no such variable.
        if (ResourceIds.click == variableId) {
            setPresenter((com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaClassifyVideoFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaClassifyVideoFragment presenter) {
        this.mPresenter = presenter;
        notifyPropertyChanged(ResourceIds.click);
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
