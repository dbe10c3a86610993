/*
 * Wires the withdraw-level bar's three tappable areas to the ClickHandler. mapBindings fills
 * eleven slots: the root at 0, the three tagged containers at 1 to 3 and the ids at 4 to 10. The
 * constructor builds one ClickCallback per area with ids 1 to 3, and the first executeBindings
 * after invalidateAll attaches them. A tap comes back through _internalCallbackOnClick, which
 * reads the current handler and dispatches on the callback id, so replacing the handler needs no
 * rebinding. Flag 0x1 marks a new handler and 0x2 a full invalidation.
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

import unnamed.ClickCallback;

/**
 * Binds layout_home_withdraw_level_bar. The avatar (binding_1) calls onPersonalCenterClick, the
 * money with its button (binding_2) onWithdrawClick and the level (binding_3) onLevelClick.
 */
public class LayoutHomeWithdrawLevelBarBindingImpl extends LayoutHomeWithdrawLevelBarBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are absent here because those views are found by their binding tags, not by
        // id.
        sViewsWithIds.put(R.id.ivDefaultAvatar, 4);
        sViewsWithIds.put(R.id.rivAvatar, 5);
        sViewsWithIds.put(R.id.tvMoney, 6);
        sViewsWithIds.put(R.id.ivRedpaper, 7);
        sViewsWithIds.put(R.id.tvBtnWithdraw, 8);
        sViewsWithIds.put(R.id.tvLevel, 9);
        sViewsWithIds.put(R.id.ivPositionLightning, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    private long mDirtyFlags = -1L;

    public LayoutHomeWithdrawLevelBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 through 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutHomeWithdrawLevelBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: ivDefaultAvatar, first,
        // is slot 4, while ivPositionLightning, second, is slot 10.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[7], (android.widget.LinearLayout) bindings[3], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[6]);
        // Clears the binding tag that mapBindings used to find this view, as is done for the three
        // container views below.
        this.layoutLevel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so a later bind of the same view returns it.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        // Sets 0x2 so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing, since
            // executeBindings acts only on 0x2.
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
        boolean variableSet = true;
        // Only the click variable is known; any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast at runtime.
        if (ResourceIds.click == variableId) {
            setClickHandler((com.brivalio.v.show.ui.view.JLWithdrawLevelView.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.brivalio.v.show.ui.view.JLWithdrawLevelView.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // ORs in 0x1 so a pending full invalidation (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the click property changed.
        notifyPropertyChanged(ResourceIds.click);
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
            // Copies and clears under the lock, so a change made while this pass runs marks the
            // flags dirty again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read flag 0x2L
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.layoutLevel.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivalio.v.show.ui.view.JLWithdrawLevelView.ClickHandler clickHandler = mClickHandler;
        // A tap before any handler is set, or after it is set to null, is ignored.
        if (clickHandler == null) {
            return;
        }
        // sourceId is the number given to the ClickCallback in the constructor; an unknown id
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                clickHandler.onPersonalCenterClick();
                break;
            }
            case 2: {
                clickHandler.onWithdrawClick();
                break;
            }
            case 3: {
                clickHandler.onLevelClick();
                break;
            }
        }
    }
}
