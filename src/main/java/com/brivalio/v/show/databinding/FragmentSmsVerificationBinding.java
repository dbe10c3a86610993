/*
 * Declares the typed view holder for the SMS verification layout. It exposes the phone and code
 * inputs, the login and send-code buttons, the title bar and a bindable click handler. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_sms_verification, which yields the concrete subclass that maps the views and
 * wires the clicks. Callers create the binding through one of these factories and then hand it a
 * click handler with setProxy; setViewModel is declared for the vm variable id.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.SMSVerificationFragment;
import com.brivalio.v.show.viewmodel.SMSVerificationViewModel;

public abstract class FragmentSmsVerificationBinding extends ViewDataBinding {

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView loginButton;

    /**
     * Handler that the login and send-code clicks reach. It is null until setProxy runs, and while
     * it is null those clicks do nothing in the subclass.
     */
    @Bindable
    protected SMSVerificationFragment.ClickHandler proxy;

    @NonNull
    public final ShapeTextView sendCodeButton;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Receives the views in the order the subclass pulls them from its mapped array.
     * _localFieldCount is the number of observed fields, which the subclass passes as zero.
     */
    protected FragmentSmsVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             EditText etCode, EditText etPhone, TextView textView10, TextView textView12, TextView textView13,
                                             TitleBar titleBar, TextView loginButton, ShapeTextView sendCodeButton, View view2, View view3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.titleBar = titleBar;
        this.loginButton = loginButton;
        this.sendCodeButton = sendCodeButton;
    }

    public abstract void setProxy(@Nullable SMSVerificationFragment.ClickHandler proxy);

    public abstract void setViewModel(@Nullable SMSVerificationViewModel viewModel);

    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        // Falls through to the four-argument overload with the app-wide default binding component
        // from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSmsVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object component) {
        // Inflates the SMS verification layout and returns the binding that data binding builds
        // for it; with attachToRoot true the root view is added to the passed parent.
        return ViewDataBinding.<FragmentSmsVerificationBinding>inflateInternal(inflater, R.layout.fragment_sms_verification, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new root is left detached and no container layout
        // params are applied.
        return ViewDataBinding.<FragmentSmsVerificationBinding>inflateInternal(inflater, R.layout.fragment_sms_verification, null, false, component);
    }

    @Deprecated
    public static FragmentSmsVerificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, passing the layout id so the matching binding is
        // created; the cast is needed because ViewDataBinding.bind returns the general binding
        // type.
        return (FragmentSmsVerificationBinding)bind(component, view, R.layout.fragment_sms_verification);
    }
}
