/*
 * Holds the error text view and retry button of the default error page, plus the error text and
 * retry listener bound to them. The two setters are abstract, and a subclass implements them. The
 * static inflate and bind methods use DataBindingUtil's default component unless given one.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.network.RetryListener;

/**
 * Binding for R.layout.layout_default_page: the error page of a web page (the error text, shown
 * while there is one, and a retry button bound to callback).
 */
public abstract class LayoutDefaultPageBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvErrorDes;

    @NonNull
    public final TextView tvRetry;

    /**
     * No getter returns this field or mCallback; only subclasses read them.
     */
    @Bindable
    protected String mErrorDes;

    @Bindable
    protected RetryListener mCallback;

    /**
     * Keeps the views found in the inflated layout; the bound values stay null until their setters
     * run.
     */
    protected LayoutDefaultPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvErrorDes, TextView tvRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvErrorDes = tvErrorDes;
        this.tvRetry = tvRetry;
    }

    public abstract void setErrorDes(@Nullable String errorDes);

    public abstract void setCallback(@Nullable RetryListener callback);

    @NonNull
    public static LayoutDefaultPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from layout_default_page instead of inflating a new one.
     */
    public static LayoutDefaultPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutDefaultPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.layout_default_page with the caller's parent, attachment choice and
        // component.
        return ViewDataBinding.<LayoutDefaultPageBinding>inflateInternal(inflater, R.layout.layout_default_page, root, attachToRoot, component);
    }

    @Deprecated
    public static LayoutDefaultPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutDefaultPageBinding)bind(component, view, R.layout.layout_default_page);
    }
}
