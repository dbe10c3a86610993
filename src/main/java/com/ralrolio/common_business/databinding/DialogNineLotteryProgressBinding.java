/*
 * Declares the binding for dialog_nine_lottery_progress. It exposes the two buttons, the two texts
 * and the ad container as final fields and has no variables. The static inflate and bind methods
 * go through ViewDataBinding. This module's DataBinderMapperImpl maps the layout to
 * DialogNineLotteryProgressBindingImpl only after the root view's tag matches. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_nine_lottery_progress: the lottery progress: the ads still to watch, the chances, the action button and the small feed ad.
 */
public abstract class DialogNineLotteryProgressBinding extends ViewDataBinding {

    /**
     * The five view fields are assigned once in the constructor and are non-null afterwards.
     */
    @NonNull
    public final ImageView actionButton;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * _localFieldCount is the number of observables the subclass watches.
     */
    protected DialogNineLotteryProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView actionButton, FrameLayout adContainer, ImageView closeButton, TextView contentText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogNineLotteryProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, which is null unless one has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineLotteryProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and left unattached, so the caller adds the root to
        // a dialog or container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogNineLotteryProgressBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and binds the result through the component in one step.
        return ViewDataBinding.<DialogNineLotteryProgressBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_progress, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<DialogNineLotteryProgressBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_progress, null, false, component);
    }

    @Deprecated
    public static DialogNineLotteryProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The module's mapper checks the view's tag. A view with no tag throws RuntimeException,
        // and a view inflated from another layout throws IllegalArgumentException before this
        // cast.
        return (DialogNineLotteryProgressBinding)bind(component, view, R.layout.dialog_nine_lottery_progress);
    }
}
