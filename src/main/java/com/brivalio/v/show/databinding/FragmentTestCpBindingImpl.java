/*
 * Binds the three-button test layout to a RefreshHandler kept in proxy. The constructor takes the
 * mapped views out of the bindings array, builds three numbered click listeners and calls
 * invalidateAll. The later executeBindings pass attaches those listeners, and each tap comes back
 * through _internalCallbackOnClick, which reads proxy at that moment and calls onReward(0) or
 * onDismiss(). mDirtyFlags is shared by invalidateAll, setProxy, hasPendingBindings and
 * executeBindings, and after construction every read or write of it happens under
 * synchronized(this).
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;

import unnamed.ClickCallback;

public class FragmentTestCpBindingImpl extends FragmentTestCpBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.configView, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x2 means the listeners still have to be attached and bit 0x1 means proxy changed. The
     * -1 start value never reaches executeBindings, because the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentTestCpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: slot 0 holds the root ConstraintLayout, slots 1 to 3 the buttons
        // and slot 4 the configView TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentTestCpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: buttonA is slot 1, buttonB slot 3 and buttonC slot 2. The
        // 0 is the number of observed local fields, which is why onFieldChange has nothing to do.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1],(android.widget.Button) bindings[3],(android.widget.Button) bindings[2],(android.widget.TextView) bindings[4]);
        this.buttonA.setTag(null);
        this.buttonB.setTag(null);
        this.buttonC.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        // The number given to each ClickCallback is a sourceId that the switch in
        // _internalCallbackOnClick handles, and it equals the bindings slot of the button it is
        // later attached to.
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns instead of ORing, so a pending 0x1 is dropped; nothing is lost, because
            // executeBindings acts on 0x2 only.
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
        if (ResourceIds.controller == variableId) {
            setProxy((com.brivalio.v.show.test.TestCpFragment.RefreshHandler) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProxy(@Nullable com.brivalio.v.show.test.TestCpFragment.RefreshHandler Proxy) {
        this.proxy = Proxy;
        synchronized(this) {
            // This only marks the change. Listeners read proxy when clicked, so a new proxy takes
            // effect without being rewired.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.controller);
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
            // Copying and clearing under the lock means a setProxy or invalidateAll that arrives
            // during the pass sets bits for the next pass rather than being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read flag 0x2L
        if ((dirtyFlags & 0x2L) != 0) {
            // Two buttons lead to the same call: buttonA gets listener 1 and buttonB listener 3,
            // and both call onReward(0). buttonC gets listener 2, which calls onDismiss().
            this.buttonA.setOnClickListener(mCallback1);
            this.buttonB.setOnClickListener(mCallback3);
            this.buttonC.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivalio.v.show.test.TestCpFragment.RefreshHandler _ProxyOnClick = proxy;
        // _ProxyOnClick != null
        boolean _ProxyOnClick__ProxyOnClickJavaLangObject4j = false;
        // _ProxyOnClick != null
        _ProxyOnClick__ProxyOnClickJavaLangObject4j = (_ProxyOnClick != null);
        // A null proxy makes every case skip its call, and a sourceId other than 1, 2 or 3 matches
        // no case, so the tap does nothing.
        switch(sourceId) {
            case 1: {
                if (_ProxyOnClick__ProxyOnClickJavaLangObject4j) {
                    _ProxyOnClick.onReward(0);
                }
                break;
            }
            case 2: {
                if (_ProxyOnClick__ProxyOnClickJavaLangObject4j) {
                    _ProxyOnClick.onDismiss();
                }
                break;
            }
            case 3: {
                if (_ProxyOnClick__ProxyOnClickJavaLangObject4j) {
                    // Reached from buttonB, and identical to case 1.
                    _ProxyOnClick.onReward(0);
                }
                break;
            }
        }
    }
}
