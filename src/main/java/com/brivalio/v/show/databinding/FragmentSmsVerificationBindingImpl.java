/*
 * Concrete binding for the SMS verification layout: it locates the views, gives the login and
 * send-code buttons click listeners, and forwards those clicks to the current handler. The
 * constructor maps eleven view slots and creates two ClickCallback listeners tagged with source
 * ids 1 and 2. It then calls invalidateAll so the first executeBindings attaches them. Setters
 * mark dirty bits under the object lock and request a rebind; executeBindings takes and clears
 * those bits, then does the view work. At click time _internalCallbackOnClick reads the proxy
 * field afresh, so swapping the handler needs no listener change.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;

import unnamed.ClickCallback;

public class FragmentSmsVerificationBindingImpl extends FragmentSmsVerificationBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id, keyed to their slot in the mapped array. Slots 0, 1 and 2 (root,
        // login button, send-code button) are not listed and are found by their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.textView10, 4);
        sViewsWithIds.put(R.id.textView12, 5);
        sViewsWithIds.put(R.id.etPhone, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.textView13, 8);
        sViewsWithIds.put(R.id.etCode, 9);
        sViewsWithIds.put(R.id.view3, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public FragmentSmsVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 is the root ConstraintLayout, 1 and 2 are the two buttons, and 3
        // through 10 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSmsVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate these views during mapping.
        this.mboundView0.setTag(null);
        this.loginButton.setTag(null);
        this.sendCodeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ClickCallback(this, 1);
        mCallback14 = new ClickCallback(this, 2);
        // Schedules the first pass that attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-rebind bit, replacing the all-ones start value,
                // so the next executeBindings sees exactly 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id equal to ResourceIds.click goes to setProxy, and a value that is not a
        // ClickHandler fails the cast there. Ids matching neither variable return false so the
        // caller knows this layout lacks that variable.
        if (ResourceIds.vm == variableId) {
            setViewModel((com.brivalio.v.show.viewmodel.SMSVerificationViewModel) variable);
        }
        else if (ResourceIds.click == variableId) {
            setProxy((com.brivalio.v.show.ui.fragment.SMSVerificationFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brivalio.v.show.viewmodel.SMSVerificationViewModel Model) {
    }
    @Override
    public void setProxy(@Nullable com.brivalio.v.show.ui.fragment.SMSVerificationFragment.ClickHandler Proxy) {
        this.proxy = Proxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the binding that the click variable changed. The rebind that follows
        // attaches nothing new, because listeners depend only on bit 0x4.
        notifyPropertyChanged(ResourceIds.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter racing with this pass sets bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; a proxy change alone (dirtyFlags 0x2)
        // skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.loginButton.setOnClickListener(mCallback13);
            this.sendCodeButton.setOnClickListener(mCallback14);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean proxyJavaLangObjectNull = false;
        // Read once into a local so the null check and the call use the same handler even if
        // setProxy runs meanwhile.
        com.brivalio.v.show.ui.fragment.SMSVerificationFragment.ClickHandler proxy = this.proxy;

        switch(sourceId) {
            // Login button: calls submitBinding if a handler is set; otherwise the click is
            // dropped.
            case 1: {
                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.submitBinding();
                }
                break;
            }
            // Send-code button: calls requestCode under the same null rule. Any other source id
            // matches no case and has no effect.
            case 2: {
                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.requestCode();
                }
                break;
            }
        }
    }
    // dirty flag: 0x2L marks a changed proxy, 0x4L a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
