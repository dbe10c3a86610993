/*
 * Gives typed access to the views of the pay type dialog layout, so dialog code can reach the
 * close image, the two choices, their indicator images and the confirm text without calling
 * findViewById. The three public factories all go through the deprecated overloads, passing
 * DataBindingUtil's default component. Those overloads hand the layout id to ViewDataBinding,
 * which builds the concrete binding for that layout, and its constructor fills the final view
 * fields. The fields are assigned once there and never change afterwards.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * Binding for R.layout.dialog_withdraw_select_pay_type_common. Pay type dialog: close, the WeChat (1) and Alipay (2) choices with their marks, confirm.
 */
public abstract class DialogWithdrawSelectPayTypeCommonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView payType1Button;

    @NonNull
    public final ImageView payType1Indicator;

    @NonNull
    public final TextView payType2Button;

    @NonNull
    public final ImageView payType2Indicator;

    @NonNull
    public final TextView confirmButton;

    /**
     * Receives views that the concrete subclass has already found; _localFieldCount is the number
     * of observed fields, and the subclass passes 0.
     */
    protected DialogWithdrawSelectPayTypeCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeButton, TextView payType1Button, ImageView payType1Indicator, TextView payType2Button, ImageView payType2Indicator, TextView confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.payType1Button = payType1Button;
        this.payType1Indicator = payType1Indicator;
        this.payType2Button = payType2Button;
        this.payType2Indicator = payType2Indicator;
        this.confirmButton = confirmButton;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with it false, root only supplies
     * layout params.
     */
    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a view inflated from this layout; the binding is looked up by
     * this layout's id.
     */
    public static DialogWithdrawSelectPayTypeCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the root's layout params from the XML are
        // not resolved against any container.
        return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawSelectPayTypeCommonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the lookup is keyed by this layout's id.
        return (DialogWithdrawSelectPayTypeCommonBinding)bind(component, view, R.layout.dialog_withdraw_select_pay_type_common);
    }
}
