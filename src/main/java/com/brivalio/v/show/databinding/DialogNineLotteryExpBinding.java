/*
 * Typed view holder for the lottery exp dialog, exposing its confirm button and the text view for
 * the exp amount. The generated subclass finds the two views and passes them to the protected
 * constructor, and the fields are fixed after that. Callers get an instance from the static
 * factories. The short forms use the default binding component and forward to the deprecated forms
 * that accept one.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_nine_lottery_exp: the exp won and the confirm button.
 */
public abstract class DialogNineLotteryExpBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView expText;

    /**
     * _localFieldCount is 0 from the generated subclass, since it observes no fields.
     */
    protected DialogNineLotteryExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button confirmButton, TextView expText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.expText = expText;
    }

    @NonNull
    public static DialogNineLotteryExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineLotteryExpBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view tree with no parent and does not attach it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogNineLotteryExpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogNineLotteryExpBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_exp, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogNineLotteryExpBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_exp, null, false, component);
    }

    @Deprecated
    public static DialogNineLotteryExpBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must come from this layout.
        return (DialogNineLotteryExpBinding)bind(component, view, R.layout.dialog_nine_lottery_exp);
    }
}
