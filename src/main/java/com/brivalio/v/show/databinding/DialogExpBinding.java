/*
 * Holds the two text views of the exp dialog and offers two ways to create its binding: inflating
 * the layout, or binding a view that is already inflated. The short overloads pass the library's
 * default component to the deprecated ones. Those call into ViewDataBinding with
 * R.layout.dialog_exp, and the library builds the concrete binding for that layout.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_exp: two lines of exp text.
 */
public abstract class DialogExpBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContent2;

    protected DialogExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvContent, TextView tvContent2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
    }

    /**
     * With attachToRoot true, the inflated view is added to root. With false, root only supplies
     * layout parameters and may be null.
     */
    @NonNull
    public static DialogExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static DialogExpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogExpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the overload below, passing the same layout id.
        return ViewDataBinding.<DialogExpBinding>inflateInternal(inflater, R.layout.dialog_exp, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogExpBinding>inflateInternal(inflater, R.layout.dialog_exp, null, false, component);
    }

    @Deprecated
    public static DialogExpBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result to this type, so the view must come from R.layout.dialog_exp.
        return (DialogExpBinding)bind(component, view, R.layout.dialog_exp);
    }
}
