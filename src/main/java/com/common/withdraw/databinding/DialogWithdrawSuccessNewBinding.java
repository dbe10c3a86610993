/*
 * Wraps the withdraw success dialog layout in typed, final view fields, so the dialog code sets
 * the amount, pay type and hint texts and the two buttons' listeners directly. Every public
 * inflate and bind call forwards to an overload that takes a binding component, filling in
 * DataBindingUtil's default one. Those overloads resolve the layout id through ViewDataBinding,
 * whose concrete binding constructor assigns the fields exactly once.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * Binding for R.layout.dialog_withdraw_success_new. Withdraw success dialog: the amount, the pay type, the next task hint and two buttons.
 */
public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView payTypeView;

    @NonNull
    public final TextView taskHintView;

    @NonNull
    public final FrameLayout primaryButton;

    @NonNull
    public final TextView primaryButtonText;

    @NonNull
    public final TextView secondaryButton;

    /**
     * Only the concrete binding calls this, passing the views it found in the inflated tree. The
     * primary button is a FrameLayout whose label is the separate primaryButtonText view.
     */
    protected DialogWithdrawSuccessNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView amountView, TextView payTypeView, TextView taskHintView, FrameLayout primaryButton, TextView primaryButtonText, TextView secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.payTypeView = payTypeView;
        this.taskHintView = taskHintView;
        this.primaryButton = primaryButton;
        this.primaryButtonText = primaryButtonText;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Passing a parent with attachToRoot false keeps the tree detached but still lets the parent's
     * layout params apply.
     */
    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view that was inflated from dialog_withdraw_success_new; the binding is
     * resolved from that layout id.
     */
    public static DialogWithdrawSuccessNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The tree is inflated without a parent, so the caller attaches it, for example as the
        // dialog's content.
        return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawSuccessNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup being keyed by this class's own layout id.
        return (DialogWithdrawSuccessNewBinding)bind(component, view, R.layout.dialog_withdraw_success_new);
    }
}
