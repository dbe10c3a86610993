/*
 * Exposes the web view and the loading progress bar of fragment_web_make_money as final fields,
 * and offers static ways to inflate that layout or bind to an existing root. The plain overloads
 * add DataBindingUtil's default component and call the deprecated ones, which inflate or bind
 * through ViewDataBinding. The layout has no variables, so no setters exist and the fields are all
 * a caller uses.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.garrilix.common.webview.JLWebView;

/**
 * Binding for R.layout.fragment_web_make_money: the make-money tab (its page and the loading bar).
 */
public abstract class FragmentWebMakeMoneyBinding extends ViewDataBinding {

    /**
     * Final and set once, so it refers to the same web view for the binding's life.
     */
    @NonNull
    public final JLWebView jlWebView;

    /**
     * Same lifetime rule as the web view.
     */
    @NonNull
    public final ProgressBar pbLoad;

    /**
     * Only the subclass calls this, after finding both views by id.
     */
    protected FragmentWebMakeMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            JLWebView jlWebView, ProgressBar pbLoad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jlWebView = jlWebView;
        this.pbLoad = pbLoad;
    }

    @NonNull
    public static FragmentWebMakeMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view stays
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebMakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the caller must add the returned root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebMakeMoneyBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_web_make_money layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebMakeMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends up here.
        return ViewDataBinding.<FragmentWebMakeMoneyBinding>inflateInternal(inflater, R.layout.fragment_web_make_money, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentWebMakeMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWebMakeMoneyBinding>inflateInternal(inflater, R.layout.fragment_web_make_money, null, false, component);
    }

    @Deprecated
    public static FragmentWebMakeMoneyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_web_make_money.
        return (FragmentWebMakeMoneyBinding)bind(component, view, R.layout.fragment_web_make_money);
    }
}
