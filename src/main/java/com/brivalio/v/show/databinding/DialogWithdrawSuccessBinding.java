/*
 * Holds the views of the dialog_withdraw_success layout and a ButtonHandler slot, and offers
 * static factories that inflate the layout or bind an existing tree. The short factories supply
 * DataBindingUtil's default component and delegate to the deprecated overloads, which reach
 * ViewDataBinding with this layout's id. The view fields are final and set once. The handler is
 * the one piece of changing state: the subclass's setHandler stores it, and the subclass wires
 * clicks from it. A caller therefore inflates first and then calls setHandler to make the buttons
 * respond.
 */
package com.brivalio.v.show.databinding;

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

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.WithdrawSuccessDialog;

/**
 * Binding for R.layout.dialog_withdraw_success: the paid-out popup (way, amount, button, bottom ad).
 * The button and the close control go to the handler.
 */
public abstract class DialogWithdrawSuccessBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final ImageView ivButton;

    @NonNull
    public final ImageView ivWithdrawIcon;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View layoutBg;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvSuccessTip;

    @NonNull
    public final TextView tvWithdrawWay;

    /**
     * Null until setHandler is called. It has no getter here; subclasses read it when they wire
     * the click listeners.
     */
    @Nullable
    protected WithdrawSuccessDialog.ButtonHandler mHandler;

    /**
     * The seven views are stored once in the order given. The handler is not a constructor
     * argument and is left null.
     */
    protected DialogWithdrawSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flAdContainer, ImageView ivButton, ImageView ivWithdrawIcon, View layoutBg, TextView tvMoney,
            TextView tvSuccessTip, TextView tvWithdrawWay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdContainer = flAdContainer;
        this.ivButton = ivButton;
        this.ivWithdrawIcon = ivWithdrawIcon;
        this.layoutBg = layoutBg;
        this.tvMoney = tvMoney;
        this.tvSuccessTip = tvSuccessTip;
        this.tvWithdrawWay = tvWithdrawWay;
    }

    /**
     * Abstract so the subclass can record that the handler changed and schedule the listeners to
     * be reset. Passing null is allowed.
     */
    public abstract void setHandler(@Nullable WithdrawSuccessDialog.ButtonHandler handler);

    @NonNull
    public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the new tree to root; with false, root only
        // lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the top view's layout parameters unresolved until the
        // caller places it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawSuccessBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_withdraw_success inflation for the layout id below
        // to match it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate routes end here, with the fixed layout id and a component that may be null.
        return ViewDataBinding.<DialogWithdrawSuccessBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawSuccessBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base ViewDataBinding that the helper returns to this type.
        return (DialogWithdrawSuccessBinding)bind(component, view, R.layout.dialog_withdraw_success);
    }
}
