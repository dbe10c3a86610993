/*
 * Holds the button and three text views of the level-exp dialog, and offers three ways to get a
 * binding for it: inflating R.layout.dialog_level_exp into an optional parent, inflating it
 * standalone, or binding a view already inflated from it. Each short overload adds the library's
 * default component and calls the matching deprecated overload, which passes the layout id to
 * ViewDataBinding.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_level_exp: the level reward: title, exp, the next task line and the button.
 */
public abstract class DialogLevelExpBinding extends ViewDataBinding {

    /**
     * The binding wires no click listener to this button; the code that shows the dialog must set
     * one.
     */
    @NonNull
    public final Button btn;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvTitle;

    protected DialogLevelExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btn, TextView tvContent, TextView tvContent2, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogLevelExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root. When it is false, the view
        // stays detached and root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelExpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller places the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelExpBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads above.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which binding the library creates for the inflated view.
        return ViewDataBinding.<DialogLevelExpBinding>inflateInternal(inflater, R.layout.dialog_level_exp, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelExpBinding>inflateInternal(inflater, R.layout.dialog_level_exp, null, false, component);
    }

    @Deprecated
    public static DialogLevelExpBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_level_exp.
        return (DialogLevelExpBinding)bind(component, view, R.layout.dialog_level_exp);
    }
}
