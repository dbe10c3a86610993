/*
 * Wires the buttons of the cancel page to the click proxy and tracks which bound values changed.
 * The setters store a value, set a dirty bit and request a rebind. executeBindings later takes and
 * clears the bits under the lock, and attaches the two click listeners only when the full-refresh
 * bit from invalidateAll is set. Clicks come back through _internalCallbackOnClick, which picks
 * the proxy method by the listener's id.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.destroy.LogOutFragment;
import com.garrilix.common.destroy.LogOutViewModel;

import unnamed.ClickCallback;

/**
 * Binds fragment_log_out: the cancel button calls proxy.closeActivity, the apply button
 * proxy.toClearUser; the other views are found by id.
 */
public class FragmentLogOutBindingImpl extends FragmentLogOutBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to slots 3 to 5 of the six-slot
     * bindings array; slots 0 to 2 hold the root and the two buttons.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 view model, 0x2 proxy, 0x4 full refresh. Starting with every bit set keeps
     * hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentLogOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentLogOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[3], (com.hjq.bar.TitleBar) bindings[4],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2],
                (com.garrilix.common.webview.JLWebView) bindings[5]);
        // The root and both buttons were found through their binding tags, so their tags are
        // cleared once the views are held.
        this.tvLogOutCancel.setTag(null);
        this.tvLogOutConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Refuses every variable id, so the view model and proxy can only be set through their own
        // setters.
        return false;
    }

    @Override
    public void setViewModel(@Nullable LogOutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable LogOutFragment.ProxyClick Proxy) {
        this.mProxy = Proxy;
        synchronized(this) {
            // the listeners read mProxy when clicked: a new one takes effect without rewiring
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
        // The view-model and proxy bits are cleared without any work, because no view reads them
        // during binding; the listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvLogOutCancel.setOnClickListener(mCallback1);
            this.tvLogOutConfirm.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call see the same proxy even if
        // setProxy runs in between.
        LogOutFragment.ProxyClick proxy = mProxy;
        if (proxy == null) return;
        switch(sourceId) {
            case 1: {
                proxy.closeActivity();
                break;
            }
            case 2: {
                proxy.toClearUser();
                break;
            }
        }
    }
}
