/*
 * Typed view holder for the login dialog layout: an ad container, a protocol check box, a close
 * icon, and five text views for countdown, login, money, protocol and tips. The generated subclass
 * finds each view and passes it to the protected constructor, and the fields never change after
 * that. Callers obtain an instance only through the inflate and bind factories. The non-deprecated
 * ones fill in the default binding component and forward to the overloads that take one.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_login: the WeChat login popup (the new user's money, login button with its countdown,
 * protocol box and text, close, tips, ad slot).
 */
public abstract class DialogLoginBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvTips;

    /**
     * The parameter order must match the casts in the subclass constructor, which passes slots 1
     * to 8 in this same order.
     */
    protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flAd, CheckBox cbProtocol, ImageView ivClose, TextView tvCountdown, TextView tvLogin, TextView tvMoney, TextView tvProtocol, TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAd = flAd;
        this.cbProtocol = cbProtocol;
        this.ivClose = ivClose;
        this.tvCountdown = tvCountdown;
        this.tvLogin = tvLogin;
        this.tvMoney = tvMoney;
        this.tvProtocol = tvProtocol;
        this.tvTips = tvTips;
    }

    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a view tree with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, null, false, component);
    }

    @Deprecated
    public static DialogLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of this layout, since the runtime picks the
        // binding class from the layout id.
        return (DialogLoginBinding)bind(component, view, R.layout.dialog_login);
    }
}
