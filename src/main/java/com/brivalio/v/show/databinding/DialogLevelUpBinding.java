/*
 * Holds the button, the title and the next-level line of the level-up dialog. It creates the
 * binding either by inflating R.layout.dialog_level_up or by binding a view inflated from it. The
 * component-free overloads add the library's default component and forward to the deprecated ones,
 * which pass the layout id to ViewDataBinding.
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
 * Binding for R.layout.dialog_level_up: the level-up title, the next-level line and the button.
 */
public abstract class DialogLevelUpBinding extends ViewDataBinding {

    /**
     * The binding wires no listener to this button; the calling code attaches one.
     */
    @NonNull
    public final Button btn;

    @NonNull
    public final TextView tvLevelNext;

    @NonNull
    public final TextView tvTitle;

    protected DialogLevelUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btn, TextView tvLevelNext, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.tvLevelNext = tvLevelNext;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the inflated view joins root. With false, root only supplies
        // layout parameters and the view stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelUpBinding bind(@NonNull View view) {
        // Uses the default component, like both inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id given here decides which binding the library builds for the inflated view.
        return ViewDataBinding.<DialogLevelUpBinding>inflateInternal(inflater, R.layout.dialog_level_up, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelUpBinding>inflateInternal(inflater, R.layout.dialog_level_up, null, false, component);
    }

    @Deprecated
    public static DialogLevelUpBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from dialog_level_up.
        return (DialogLevelUpBinding)bind(component, view, R.layout.dialog_level_up);
    }
}
