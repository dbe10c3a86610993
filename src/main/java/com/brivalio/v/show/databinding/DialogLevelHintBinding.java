/*
 * Holds the button and three text views of the level-hint dialog, and gives three entry points:
 * inflate into an optional parent, inflate standalone, or bind an already inflated view. Each
 * overload without a component supplies the library's default one, and the deprecated forms pass
 * R.layout.dialog_level_hint to ViewDataBinding, which builds the concrete binding.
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
 * Binding for R.layout.dialog_level_hint: the level hint: title, description, a line and the button.
 */
public abstract class DialogLevelHintBinding extends ViewDataBinding {

    /**
     * The binding sets no click listener here, so the dialog code must attach one.
     */
    @NonNull
    public final Button btn;

    @NonNull
    public final TextView tvContent;

    /**
     * A separate view from tvContent; each is found by its own id.
     */
    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    protected DialogLevelHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btn, TextView tvContent, TextView tvDesc, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.tvContent = tvContent;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogLevelHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Setting attachToRoot to true adds the inflated root to root. Setting it to false leaves
        // it detached, with root used only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the overload below, using the same layout id.
        return ViewDataBinding.<DialogLevelHintBinding>inflateInternal(inflater, R.layout.dialog_level_hint, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelHintBinding>inflateInternal(inflater, R.layout.dialog_level_hint, null, false, component);
    }

    @Deprecated
    public static DialogLevelHintBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result, so the view must have been inflated from dialog_level_hint.
        return (DialogLevelHintBinding)bind(component, view, R.layout.dialog_level_hint);
    }
}
