/*
 * Declares the typed view holder for the test CP layout: three buttons, a title text and a
 * bindable RefreshHandler. The static inflate and bind overloads all resolve to
 * R.layout.fragment_test_cp through ViewDataBinding. That call builds the concrete subclass, which
 * passes the views it finds to the protected constructor. setProxy, implemented there, supplies
 * the handler.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.test.TestCpFragment;

public abstract class FragmentTestCpBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonA;

    @NonNull
    public final Button buttonB;

    @NonNull
    public final Button buttonC;

    /**
     * Handler set through setProxy; null until then.
     */
    @Bindable
    protected TestCpFragment.RefreshHandler proxy;

    @NonNull
    public final TextView titleText;

    /**
     * Each passed view is stored in the field of the same name; _localFieldCount is the number of
     * observed fields the subclass tracks.
     */
    protected FragmentTestCpBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button buttonA, Button buttonB, Button buttonC, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.titleText = titleText;
    }

    public abstract void setProxy(@Nullable TestCpFragment.RefreshHandler proxy);

    @NonNull
    public static FragmentTestCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTestCpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTestCpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTestCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // Inflates the test CP layout; with attachToRoot true the root joins the given parent.
        return ViewDataBinding.<FragmentTestCpBinding>inflateInternal(inflater, R.layout.fragment_test_cp, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTestCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Leaves the root without a parent, since null and false are passed.
        return ViewDataBinding.<FragmentTestCpBinding>inflateInternal(inflater, R.layout.fragment_test_cp, null, false, component);
    }

    @Deprecated
    public static FragmentTestCpBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general binding that ViewDataBinding.bind returns for this layout id.
        return (FragmentTestCpBinding)bind(component, view, R.layout.fragment_test_cp);
    }
}
