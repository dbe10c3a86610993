/*
 * Implements the activity_tool_main binding. Its constructor maps the layout's views into three
 * slots and hands the pager and the navigation view to the parent. A dirty-flag word tracks
 * pending work: invalidateAll marks it and requests a rebind, and executeBindings only clears it
 * because no view takes a value from the binding. setVariable accepts the view model only under
 * the BindingIds.VM id.
 */
package com.garrilix.splash.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.BindingIds;
import com.garrilix.splash.R;

/**
 * Binds activity_tool_main. The view model is only held: no view of the layout reads it.
 */
public class ActivityToolMainBindingImpl extends ActivityToolMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slots are: 0 is the root LinearLayout, 1 is view_pager and 2 is bottom_nav. The
        // constructor reads them back by these numbers.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.bottom_nav, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings clears
     * the flags.
     */
    private long mDirtyFlags = -1L;

    public ActivityToolMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 entries, indexed by the slot numbers
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityToolMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.garrilix.splash.widget.MaxBottomNavigationView) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was already read to choose this binding; it is cleared, and setRootTag
        // then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are guarded by this lock because they may be written from other threads while
        // the UI thread executes bindings.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag word counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling a caller who sets variables by id that the value was
        // not taken. A value of the wrong type throws ClassCastException at the cast.
        if (BindingIds.VM == variableId) {
            setViewModel((com.garrilix.splash.viewmodel.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.splash.viewmodel.MainViewModel ViewModel) {
        // No dirty flag is set and no rebind is requested, so hasPendingBindings is unchanged by
        // this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero watched fields there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pass; no view is written.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
