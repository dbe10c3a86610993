/*
 * Keeps the error page in step with two values: setErrorDes and setCallback store a value, set its
 * bit in mDirtyFlags (0x1 for the text, 0x2 for the callback) and ask for a rebind. invalidateAll
 * sets 0x4, which covers everything. executeBindings then takes and clears the bits and writes
 * only the views they cover. A retry click goes through mCallback1 to _internalCallbackOnClick,
 * which reads the current callback at click time.
 */
package com.garrilix.common.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.network.RetryListener;

import unnamed.ClickCallback;

/**
 * Binds layout_default_page: errorDes is the error text and the page shows only while it is not
 * empty; the retry button calls callback.retry.
 */
public class LayoutDefaultPageBindingImpl extends LayoutDefaultPageBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutDefaultPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three views of the layout: index 0 is the root LinearLayout, 1 is the error
        // text and 2 is the retry button, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutDefaultPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        this.tvErrorDes.setTag(null);
        this.tvRetry.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs: 0x4 alone is enough, because executeBindings tests the
            // text with mask 0x5 and the listener with 0x4.
            mDirtyFlags = 0x4L;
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
        // No variable is handled by id, so this always returns false; values go in through
        // setErrorDes and setCallback.
        return false;
    }

    @Override
    public void setErrorDes(@Nullable String ErrorDes) {
        this.mErrorDes = ErrorDes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable RetryListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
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
            // Read and cleared under the lock, so a setter called while the views are being
            // written sets its bit again and asks for another pass.
            mDirtyFlags = 0;
        }
        String errorDes = mErrorDes;
        // Only a new text or a full invalidate rewrites the text; setCallback alone (0x2) changes
        // no view. Example: setErrorDes(null) leaves the flags at 0x1, 0x1 & 0x5 is nonzero, the
        // text is cleared, and TextUtils.isEmpty(null) is true, so the page goes GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvErrorDes.setText(errorDes);
            this.mboundView0.setVisibility(TextUtils.isEmpty(errorDes) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvRetry.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so a callback set after binding is used without a rebind; with none
        // set, the click does nothing.
        RetryListener callback = mCallback;
        if (callback != null) {
            callback.retry();
        }
    }
}
