/*
 * Gives typed access to the views of the account-cancel layout and holds its two bound variables,
 * the view model and the click proxy. The setters are abstract; a subclass implements them and
 * writes the protected fields that the getters return. Every static inflate and bind method ends
 * in an overload that takes a component, which inflates or binds R.layout.fragment_log_out; the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.destroy.LogOutFragment;
import com.garrilix.common.destroy.LogOutViewModel;
import com.garrilix.common.webview.JLWebView;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.fragment_log_out: the account-cancel page (status bar space, title bar, the
 * cancel notice page, cancel and apply buttons bound to the proxy).
 */
public abstract class FragmentLogOutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flStatusBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvLogOutCancel;

    @NonNull
    public final TextView tvLogOutConfirm;

    @NonNull
    public final JLWebView webView;

    /**
     * Written by the subclass's setViewModel; null until then, which is what getViewModel returns.
     */
    @Bindable
    protected LogOutViewModel mViewModel;

    /**
     * Written by setProxy; the click listeners read it when clicked, so while it is null, taps on
     * the two buttons do nothing.
     */
    @Bindable
    protected LogOutFragment.ProxyClick mProxy;

    /**
     * The views arrive already found in the inflated layout; this only keeps them, so every view
     * field is set before any binding runs.
     */
    protected FragmentLogOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flStatusBar, TitleBar titleBar, TextView tvLogOutCancel, TextView tvLogOutConfirm,
            JLWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flStatusBar = flStatusBar;
        this.titleBar = titleBar;
        this.tvLogOutCancel = tvLogOutCancel;
        this.tvLogOutConfirm = tvLogOutConfirm;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable LogOutViewModel viewModel);

    @Nullable
    public LogOutViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setProxy(@Nullable LogOutFragment.ProxyClick proxy);

    @Nullable
    public LogOutFragment.ProxyClick getProxy() {
        return mProxy;
    }

    @NonNull
    public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Keeps the caller's choice of parent and attachment; only the component is defaulted.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from fragment_log_out instead of inflating a new one.
     */
    public static FragmentLogOutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLogOutBinding>inflateInternal(inflater, R.layout.fragment_log_out, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLogOutBinding>inflateInternal(inflater, R.layout.fragment_log_out, null, false, component);
    }

    @Deprecated
    public static FragmentLogOutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLogOutBinding)bind(component, view, R.layout.fragment_log_out);
    }
}
