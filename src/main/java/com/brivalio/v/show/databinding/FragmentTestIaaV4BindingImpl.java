/*
 * Binds the seven-button v4 test layout to a TestIAAv4Fragment.Controller. The constructor reads
 * the views from a 9-slot bindings array, builds seven numbered click listeners and calls
 * invalidateAll. executeBindings then attaches one listener to each button, and
 * _internalCallbackOnClick turns each tap's number into one controller call. mDirtyFlags is shared
 * by invalidateAll, setController, hasPendingBindings and executeBindings, and after construction
 * it is only read or written under synchronized(this).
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

public class FragmentTestIaaV4BindingImpl extends FragmentTestIaaV4Binding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the goldenEgg view in slot 8, the last slot, which the constructor passes up last.
        sViewsWithIds.put(R.id.goldenEgg, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x2 requests listener wiring and bit 0x1 marks a controller change. The constructor's
     * invalidateAll replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentTestIaaV4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slots 1 to 7 the buttons, and slot 8 the golden egg
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentTestIaaV4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow the names: buttonFour is slot 1, buttonSix 2, buttonThree 3,
        // buttonSeven 4, buttonFive 5, buttonOne 6 and buttonTwo 7.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[6],(android.widget.Button) bindings[7],(android.widget.Button) bindings[3],(android.widget.Button) bindings[1],(android.widget.Button) bindings[5],(android.widget.Button) bindings[2],(android.widget.Button) bindings[4],(com.brivalio.v.show.ui.view.GoldenEggView) bindings[8]);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFive.setTag(null);
        this.buttonSix.setTag(null);
        this.buttonSeven.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickCallback(this, 5);
        mCallback6 = new ClickCallback(this, 6);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Each number equals the bindings slot of the button it is attached to, for example 6 for
        // buttonOne, so creation order has no effect.
        mCallback7 = new ClickCallback(this, 7);
        // Must come after the listeners exist, since the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending 0x1; executeBindings ignores that bit, so nothing is lost.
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
        // A variable set under any other id returns false and is ignored.
        if (ResourceIds.controller == variableId) {
            // A non-null value of another type throws ClassCastException here.
            setController((com.brivalio.v.show.test.TestIAAv4Fragment.Controller) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable com.brivalio.v.show.test.TestIAAv4Fragment.Controller controller) {
        this.controller = controller;
        synchronized(this) {
            // The bit only keeps hasPendingBindings true until the next pass. Listeners read
            // controller on each click, so no rewiring is needed.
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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so that changes arriving during the pass set bits for the
            // next one instead of being wiped here.
            mDirtyFlags = 0;
        }
        // read flag 0x2L
        if ((dirtyFlags & 0x2L) != 0) {
            // Taps lead to these calls: buttonOne showSplashAd, buttonTwo showRewardAd,
            // buttonThree showUnlockRewardAd, buttonFour showLoginDialog, buttonFive
            // showRewardVideo, buttonSix showDramaUnlockDialog and buttonSeven showWithdraw.
            this.buttonOne.setOnClickListener(mCallback6);
            this.buttonTwo.setOnClickListener(mCallback7);
            this.buttonThree.setOnClickListener(mCallback3);
            this.buttonFour.setOnClickListener(mCallback1);
            this.buttonFive.setOnClickListener(mCallback5);
            this.buttonSix.setOnClickListener(mCallback2);
            this.buttonSeven.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivalio.v.show.test.TestIAAv4Fragment.Controller controller = this.controller;
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // Each case tests the copy taken above, so a controller swapped during the click is not
        // seen. With no controller set, or with a sourceId outside 1 to 7, a tap does nothing.
        switch(sourceId) {
            case 1: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Example: buttonFour is slot 1 and gets listener 1, so a tap calls
                    // showLoginDialog().
                    controller.showLoginDialog();
                }
                break;
            }
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonSix.
                    controller.showDramaUnlockDialog();
                }
                break;
            }
            case 3: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonThree.
                    controller.showUnlockRewardAd();
                }
                break;
            }
            case 4: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonSeven.
                    controller.showWithdraw();
                }
                break;
            }
            case 5: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonFive.
                    controller.showRewardVideo();
                }
                break;
            }
            case 6: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonOne.
                    controller.showSplashAd();
                }
                break;
            }
            case 7: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonTwo.
                    controller.showRewardAd();
                }
                break;
            }
        }
    }
}
