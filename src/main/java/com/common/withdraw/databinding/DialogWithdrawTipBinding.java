/*
 * Holds the tip dialog's four text views, the title, the message and two buttons, so that dialog
 * code can fill them and attach click listeners. Calls to inflate and bind without a component are
 * forwarded with DataBindingUtil's default one. The overloads that take a component resolve this
 * layout through ViewDataBinding, and the concrete binding's constructor sets the fields once.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * Binding for R.layout.dialog_withdraw_tip. Withdraw tip dialog: a title, a message and two buttons.
 */
public abstract class DialogWithdrawTipBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView buttonOne;

    @NonNull
    public final TextView buttonTwo;

    /**
     * The concrete binding passes the four views it found in the tree, in the order title,
     * message, first button, second button.
     */
    protected DialogWithdrawTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView messageText, TextView buttonOne, TextView buttonTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot decides whether the tree joins root now or stays detached, with root's
        // layout params applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from dialog_withdraw_tip; the lookup is keyed by that layout id.
     */
    public static DialogWithdrawTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawTipBinding>inflateInternal(inflater, R.layout.dialog_withdraw_tip, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so nothing is attached and no parent layout params apply.
        return ViewDataBinding.<DialogWithdrawTipBinding>inflateInternal(inflater, R.layout.dialog_withdraw_tip, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawTipBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id picks this binding type.
        return (DialogWithdrawTipBinding)bind(component, view, R.layout.dialog_withdraw_tip);
    }
}
