/*
 * Gives the exp-reward toast's two text views to the code that fills them, through fields set once
 * by the subclass constructor. Every inflate and bind entry point ends in ViewDataBinding with
 * R.layout.toast_exp_reward. The overloads without a component pass DataBindingUtil's default one
 * to the deprecated forms, which do the work.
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
 * Binding for R.layout.toast_exp_reward: the exp toast: a title and the exp earned.
 */
public abstract class ToastExpRewardBinding extends ViewDataBinding {

    @NonNull
    public final TextView expText;

    @NonNull
    public final TextView titleText;

    /**
     * The subclass passes 0 local fields, since nothing here is observed.
     */
    protected ToastExpRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView expText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expText = expText;
        this.titleText = titleText;
    }

    @NonNull
    public static ToastExpRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the toast view is added to root as well as returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToastExpRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, leaving the caller to place the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToastExpRewardBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToastExpRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToastExpRewardBinding>inflateInternal(inflater, R.layout.toast_exp_reward, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToastExpRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ToastExpRewardBinding>inflateInternal(inflater, R.layout.toast_exp_reward, null, false, component);
    }

    @Deprecated
    public static ToastExpRewardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view whose layout is toast_exp_reward.
        return (ToastExpRewardBinding)bind(component, view, R.layout.toast_exp_reward);
    }
}
