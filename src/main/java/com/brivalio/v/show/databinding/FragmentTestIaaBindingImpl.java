/*
 * Binds the ten-button test layout to a TestIAAFragment.Controller. The constructor pulls the
 * views out of a 14-slot bindings array, creates ten numbered click listeners and calls
 * invalidateAll. executeBindings then attaches one listener per button, and each tap reaches
 * _internalCallbackOnClick, which maps the number to one controller method. mDirtyFlags is shared
 * by invalidateAll, setController, hasPendingBindings and executeBindings, and after construction
 * it is only read or written under synchronized(this). setController only records the new
 * controller, since listeners read the field at click time.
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

public class FragmentTestIaaBindingImpl extends FragmentTestIaaBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jLWithdrawLevelView, 11);
        sViewsWithIds.put(R.id.configView, 12);
        // Slots 11 to 13 are assigned here by id. The constructor reads slot 11 as the withdraw
        // level view, 12 as the config TextView and 13 as the level-upgrade view.
        sViewsWithIds.put(R.id.levelUpgradeAccFloatView, 13);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x2 asks for listener wiring and bit 0x1 marks a controller change. The -1 start value
     * is replaced by 0x2 in the constructor before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTestIaaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slots 1 to 10 the buttons, and slots 11 to 13 the
        // views in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentTestIaaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Button slots do not follow the names: buttonThree to buttonSix are slots 1 to 4,
        // buttonOne is slot 5, buttonEight to buttonTen are slots 6 to 8, buttonSeven is slot 9
        // and buttonTwo is slot 10.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[5],(android.widget.Button) bindings[10],(android.widget.Button) bindings[1],(android.widget.Button) bindings[2],(android.widget.Button) bindings[3],(android.widget.Button) bindings[4],(android.widget.Button) bindings[9],(android.widget.Button) bindings[6],(android.widget.Button) bindings[7],(android.widget.Button) bindings[8],(android.widget.TextView) bindings[12],(com.brivalio.v.show.ui.view.JLWithdrawLevelView) bindings[11],(com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView) bindings[13]);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFive.setTag(null);
        this.buttonSix.setTag(null);
        this.buttonSeven.setTag(null);
        this.buttonEight.setTag(null);
        this.buttonNine.setTag(null);
        this.buttonTen.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        mCallback10 = new ClickCallback(this, 10);
        mCallback8 = new ClickCallback(this, 8);
        mCallback6 = new ClickCallback(this, 6);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        mCallback9 = new ClickCallback(this, 9);
        mCallback7 = new ClickCallback(this, 7);
        // Creation order has no effect here. What matters is the number, which equals the bindings
        // slot of the button that executeBindings attaches the listener to.
        mCallback5 = new ClickCallback(this, 5);
        // Must follow the listener creation, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending 0x1; executeBindings ignores that bit, so nothing is lost.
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
        // A non-null value of another type throws ClassCastException at this cast.
        if (ResourceIds.controller == variableId) {
            setController((com.brivalio.v.show.test.TestIAAFragment.Controller) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable com.brivalio.v.show.test.TestIAAFragment.Controller controller) {
        this.controller = controller;
        synchronized(this) {
            // The bit only keeps hasPendingBindings true until the next pass; the listeners
            // already read controller on each click.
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
            // Reset under the lock so that changes arriving during the pass set bits for the next
            // one instead of being cleared here.
            mDirtyFlags = 0;
        }
        // read flag 0x2L
        if ((dirtyFlags & 0x2L) != 0) {
            // Taps lead to these calls: buttonOne showToast, buttonTwo hideLoading, buttonThree
            // unlockDialog(0), buttonFour levelDialog(1), buttonFive levelDialog(2), buttonSix
            // showLevelUpDialog, buttonSeven showLoadingDialog, buttonEight mockAdRequest,
            // buttonNine mockAdRequest2 and buttonTen mockjl.
            this.buttonOne.setOnClickListener(mCallback5);
            this.buttonTwo.setOnClickListener(mCallback10);
            this.buttonThree.setOnClickListener(mCallback1);
            this.buttonFour.setOnClickListener(mCallback2);
            this.buttonFive.setOnClickListener(mCallback3);
            this.buttonSix.setOnClickListener(mCallback4);
            this.buttonSeven.setOnClickListener(mCallback9);
            this.buttonEight.setOnClickListener(mCallback6);
            this.buttonNine.setOnClickListener(mCallback7);
            this.buttonTen.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivalio.v.show.test.TestIAAFragment.Controller controller = this.controller;
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // Each case checks the copy taken above, so a controller swapped during the click is not
        // seen. With no controller set, or with a sourceId outside 1 to 10, the tap does nothing.
        switch(sourceId) {
            case 1: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Example: buttonThree sits in slot 1 and gets listener 1, so a tap calls
                    // unlockDialog(0).
                    controller.unlockDialog(0);
                }
                break;
            }
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Cases 2 and 3 differ only in the argument: 1 comes from buttonFour and 2
                    // from buttonFive.
                    controller.levelDialog(1);
                }
                break;
            }
            case 3: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.levelDialog(2);
                }
                break;
            }
            case 4: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonSix.
                    controller.showLevelUpDialog();
                }
                break;
            }
            case 5: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonOne.
                    controller.showToast();
                }
                break;
            }
            case 6: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonEight.
                    controller.mockAdRequest();
                }
                break;
            }
            case 7: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonNine.
                    controller.mockAdRequest2();
                }
                break;
            }
            case 8: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonTen.
                    controller.mockjl();
                }
                break;
            }
            case 9: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonSeven.
                    controller.showLoadingDialog();
                }
                break;
            }
            case 10: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // From buttonTwo.
                    controller.hideLoading();
                }
                break;
            }
        }
    }
}
