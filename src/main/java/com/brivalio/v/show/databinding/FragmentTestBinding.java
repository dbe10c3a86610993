/*
 * Declares the typed view holder for the test layout: twelve buttons and a CircleRedEnvelopeView,
 * plus a bindable Controller that receives their clicks. The static inflate and bind overloads all
 * resolve to R.layout.fragment_test through ViewDataBinding, which creates the concrete subclass.
 * That subclass maps the views, passes them to the protected constructor and wires each button to
 * the controller. Callers obtain the binding from a factory, then call setController before clicks
 * have any effect.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.test.TestFragment;
import com.brivalio.v.show.ui.view.CircleRedEnvelopeView;

public abstract class FragmentTestBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonEight;

    @NonNull
    public final Button buttonEleven;

    @NonNull
    public final Button buttonFive;

    @NonNull
    public final Button buttonFour;

    @NonNull
    public final Button buttonNine;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final CircleRedEnvelopeView redEnvelopeView;

    @NonNull
    public final Button buttonSeven;

    @NonNull
    public final Button buttonSix;

    @NonNull
    public final Button buttonTen;

    @NonNull
    public final Button buttonThree;

    @NonNull
    public final Button buttonTwelve;

    @NonNull
    public final Button buttonTwo;

    /**
     * Target of every button click in the subclass; while it is null, clicks are ignored rather
     * than failing.
     */
    @Bindable
    protected TestFragment.Controller controller;

    /**
     * Argument order follows the subclass's mapped array, not the button numbering, so each view
     * is assigned to its field by name here. Since all twelve are Buttons, changing the order on
     * one side only would still compile but put views in the wrong fields.
     */
    protected FragmentTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  CircleRedEnvelopeView redEnvelopeView, Button buttonThree, Button buttonNine, Button buttonOne, Button buttonTwo, Button buttonFour,
                                  Button buttonFive, Button buttonTwelve, Button buttonSeven, Button buttonTen, Button buttonEleven, Button buttonSix, Button buttonEight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.redEnvelopeView = redEnvelopeView;
        this.buttonThree = buttonThree;
        this.buttonNine = buttonNine;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonTwelve = buttonTwelve;
        this.buttonSeven = buttonSeven;
        this.buttonTen = buttonTen;
        this.buttonEleven = buttonEleven;
        this.buttonSix = buttonSix;
        this.buttonEight = buttonEight;
    }

    /**
     * Implemented by the subclass, which stores the controller, marks it dirty and requests a
     * rebind.
     */
    public abstract void setController(@Nullable TestFragment.Controller controller);

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTestBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here with the test layout id; with attachToRoot true the root is
        // added to the parent.
        return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the new root is left detached.
        return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, null, false, component);
    }

    @Deprecated
    public static FragmentTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the general binding type.
        return (FragmentTestBinding)bind(component, view, R.layout.fragment_test);
    }
}
