/*
 * Implements the about-us binding. It resolves the layout's views into the base class fields,
 * pushes the error text and retry callback into the included status page, and picks the progress
 * bar drawable. The setters and invalidateAll only set bits in mDirtyFlags under a lock and
 * request a rebind. Later, executeBindings takes and clears those bits, applies only the parts
 * whose bits are set, then runs the included binding's own pending work. Changes in the included
 * binding are observed as local field 0.
 */
package com.garrilix.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.common.R;
import com.garrilix.common.app.AppKT;
import com.garrilix.setting.BR;

public class FragmentWebAboutUsBindingImpl extends FragmentWebAboutUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five view slots are mapped; slot 1, the RelativeLayout, holds the included
        // layout_default_page, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_page"},
            new int[] {3},
            new int[] {R.layout.layout_default_page});
        // The web view is found by its id and placed in slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.setting.R.id.jl_web_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentWebAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWebAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, only includeStatus, which is id 0 in
        // onFieldChange; the slots map as 3 include, 4 web view, 2 progress bar, 1 relative
        // layout.
        super(bindingComponent, root, 1
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[3]
            , (com.garrilix.common.webview.JLWebView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Registers the included binding as a child, so its changes reach onFieldChange and it
        // rebinds along with this one.
        setContainedBinding(this.includeStatus);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags served only to locate the views during mapBindings, so they are cleared.
        this.mboundView0.setTag(null);
        this.pbLoad.setTag(null);
        this.rlWebView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; executeBindings treats it as covering both
                // variables and the drawable, since 0x8 & 0xc and 0x8 & 0xa are both nonzero.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own dirty bits, so it is invalidated separately.
        includeStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 for a change in the included binding, means a rebind is
            // due; otherwise the child is asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.errorDes == variableId) {
            setErrorDes((String) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.garrilix.common.network.RetryListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrorDes(@Nullable String ErrorDes) {
        // The field is written before its bit 0x2 is set, so a pass that sees the bit reads this
        // value.
        this.mErrorDes = ErrorDes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told first; requestRebind then schedules executeBindings
        // instead of running it here.
        notifyPropertyChanged(BR.errorDes);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.garrilix.common.network.RetryListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeStatus((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeStatus(com.garrilix.common.databinding.LayoutDefaultPageBinding IncludeStatus, int fieldId) {
        // Only a whole-object change of the included binding marks 0x1; any other field id sets
        // nothing and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter that runs during binding leaves
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorDes = mErrorDes;
        com.garrilix.common.network.RetryListener callback = mCallback;

        if ((dirtyFlags & 0x8L) != 0) {
            // Records which AppKT.isMirr() branch applies during a full refresh.
            dirtyFlags |= AppKT.isMirr() ? 0x20L : 0x10L;
        }
        // 0xc is callback 0x4 plus full refresh 0x8; after setCallback alone the flags are 0x4,
        // 0x4 & 0xc = 0x4, so only the callback is pushed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.includeStatus.setCallback(callback);
        }
        // 0xa is errorDes 0x2 plus 0x8; a callback-only change gives 0x4 & 0xa = 0 and skips this.
        if ((dirtyFlags & 0xaL) != 0) {
            this.includeStatus.setErrorDes(errorDes);
        }
        // The drawable depends only on AppKT.isMirr(), so it is set only on a full refresh, not
        // when either variable changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.pbLoad.setProgressDrawable(AppKT.isMirr()?(AppCompatResources.getDrawable(pbLoad.getContext(), com.garrilix.setting.R.drawable.tool_progressbar_style)):(AppCompatResources.getDrawable(pbLoad.getContext(), com.garrilix.setting.R.drawable.progressbar_style)));
        }
        // Runs the included binding's pending work now, after its variables were set above.
        executeBindingsOn(includeStatus);
    }
    /* flag mapping
        flag 0 (0x1L): includeStatus
        flag 1 (0x2L): errorDes
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
        flag 4 (0x10L): AppKT.isMirr() false
        flag 5 (0x20L): AppKT.isMirr() true
    flag mapping end*/
}
