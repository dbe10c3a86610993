/*
 * Concrete binding for the test layout: it maps fourteen view slots, gives each of the twelve
 * buttons its own ClickCallback and routes every click to one Controller method. Button N sits at
 * array slot N and its listener carries source id N; for example, buttonNine gets the listener
 * with id 9, and a click ends in toggleRedEnvelopeType. setController stores the controller, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. Only bit 0x2 makes
 * executeBindings attach the listeners. Clicks read the controller field when they happen, so
 * replacing the controller takes effect without rewiring.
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

public class FragmentTestBindingImpl extends FragmentTestBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the envelope view is found by id, at slot 13; the root and the twelve buttons are
        // found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CircleRedEnvelopeView, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public FragmentTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 is the root ConstraintLayout, 1 to 12 are the buttons, and 13 is the
        // envelope view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each Button comes from the slot whose index matches its name, e.g. bindings[9] goes to
        // buttonNine, even though the super constructor takes them in a mixed order.
        super(bindingComponent, root, 0
            , (com.brivalio.v.show.ui.view.CircleRedEnvelopeView) bindings[13]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            );
        // Clears the tags that were used to find the buttons during mapping.
        this.buttonThree.setTag(null);
        this.buttonNine.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFive.setTag(null);
        this.buttonTwelve.setTag(null);
        this.buttonSeven.setTag(null);
        this.buttonTen.setTag(null);
        this.buttonEleven.setTag(null);
        this.buttonSix.setTag(null);
        this.buttonEight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so a later lookup from the root finds it.
        setRootTag(root);
        // listeners
        mCallback15 = new ClickCallback(this, 3);
        mCallback23 = new ClickCallback(this, 11);
        mCallback16 = new ClickCallback(this, 4);
        mCallback24 = new ClickCallback(this, 12);
        mCallback17 = new ClickCallback(this, 5);
        mCallback25 = new ClickCallback(this, 1);
        mCallback18 = new ClickCallback(this, 6);
        mCallback26 = new ClickCallback(this, 2);
        mCallback19 = new ClickCallback(this, 7);
        mCallback27 = new ClickCallback(this, 9);
        mCallback10 = new ClickCallback(this, 8);
        mCallback28 = new ClickCallback(this, 10);
        // Sets the full-rebind bit and schedules the pass that attaches all twelve listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops the all-ones start value, so the first pass sees exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from setController or invalidateAll until executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of another type passed with the controller id fails the cast.
        if (ResourceIds.controller == variableId) {
            setController((com.brivalio.v.show.test.TestFragment.Controller) variable);
        }
        else {
            // Any other id reports false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.brivalio.v.show.test.TestFragment.Controller Controller) {
        this.controller = Controller;
        synchronized(this) {
            // Marks the controller as changed; executeBindings has no step for this bit alone,
            // since clicks read the field directly.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on the binding that the controller variable changed.
        notifyPropertyChanged(ResourceIds.controller);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing outside the setters dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during the pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches listeners; after a controller-only change (dirtyFlags 0x1)
        // the views are untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            // Listener field names do not follow button numbers: buttonThree gets mCallback15,
            // whose source id is 3, and buttonEight gets mCallback10 with id 8.
            this.buttonThree.setOnClickListener(mCallback15);
            this.buttonNine.setOnClickListener(mCallback27);
            this.buttonOne.setOnClickListener(mCallback25);
            this.buttonTwo.setOnClickListener(mCallback26);
            this.buttonFour.setOnClickListener(mCallback16);
            this.buttonFive.setOnClickListener(mCallback17);
            this.buttonTwelve.setOnClickListener(mCallback24);
            this.buttonSeven.setOnClickListener(mCallback19);
            this.buttonTen.setOnClickListener(mCallback28);
            this.buttonEleven.setOnClickListener(mCallback23);
            this.buttonSix.setOnClickListener(mCallback18);
            this.buttonEight.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A single read keeps the null check and the call on the same controller even if
        // setController runs concurrently.
        com.brivalio.v.show.test.TestFragment.Controller controller = this.controller;
        boolean controllerJavaLangObjectNull = false;

        switch(sourceId) {
            // Cases appear in no numeric order; each id matches the button of that number, here
            // buttonEleven.
            case 11: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onPlaceholderClick();
                }
                break;
            }
            // buttonOne; like every case here, a null controller drops the click.
            case 1: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.launchMiniProgram();
                }
                break;
            }
            case 2: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.showAdConfigDialog();
                }
                break;
            }
            // buttonTwelve, listener mCallback24.
            case 12: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onReserveClick();
                }
                break;
            }
            // buttonThree; ids 3, 4 and 5 come from buttons three to five.
            case 3: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.openCpPage();
                }
                break;
            }
            case 4: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.openIaaPage();
                }
                break;
            }
            case 5: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.openIaaV4Page();
                }
                break;
            }
            case 6: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.showNewPeopleWelfareDialog();
                }
                break;
            }
            case 7: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.showShortPlayConfigDialog();
                }
                break;
            }
            // buttonNine; it is listed before 8, but the switch matches by value, so order has no
            // effect.
            case 9: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.toggleRedEnvelopeType();
                }
                break;
            }
            case 8: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.toggleVideoShowDebug();
                }
                break;
            }
            // buttonTen. An id outside 1 to 12 matches no case and the click does nothing.
            case 10: {
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onBack();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1L marks a changed controller, 0x2L a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
