/*
 * Holds the button and two text views of the level-progress dialog. It creates the binding either
 * by inflating R.layout.dialog_level_exp_progress or by binding a view inflated from it. The
 * overloads without a component add the library's default one and forward to the deprecated forms,
 * which hand the layout id to ViewDataBinding.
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
 * Binding for R.layout.dialog_level_exp_progress: the level task progress: title, a line and the button.
 */
public abstract class DialogLevelExpProgressBinding extends ViewDataBinding {

    /**
     * No listener is set on this button by the binding; the caller attaches one.
     */
    @NonNull
    public final Button btn;

    /**
     * The only content line in this layout; this binding holds no other content view.
     */
    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvTitle;

    protected DialogLevelExpProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btn, TextView tvContent2, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.tvContent2 = tvContent2;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogLevelExpProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the root of the inflated view is added to root. With false, root
        // only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelExpProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelExpProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelExpProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end in inflateInternal with the same layout id.
        return ViewDataBinding.<DialogLevelExpProgressBinding>inflateInternal(inflater, R.layout.dialog_level_exp_progress, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelExpProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelExpProgressBinding>inflateInternal(inflater, R.layout.dialog_level_exp_progress, null, false, component);
    }

    @Deprecated
    public static DialogLevelExpProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must belong to dialog_level_exp_progress for this cast to hold.
        return (DialogLevelExpProgressBinding)bind(component, view, R.layout.dialog_level_exp_progress);
    }
}
