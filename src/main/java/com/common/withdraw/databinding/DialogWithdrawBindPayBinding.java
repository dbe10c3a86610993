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
 * Binding for R.layout.dialog_withdraw_bind_pay. Bind-pay dialog: the pay type icon, title and text, cancel and confirm.
 */
public abstract class DialogWithdrawBindPayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView payIconIv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView confirmBtn;

    protected DialogWithdrawBindPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView payIconIv, TextView titleTv, TextView descTv, TextView cancelBtn, TextView confirmBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payIconIv = payIconIv;
        this.titleTv = titleTv;
        this.descTv = descTv;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
    }

    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawBindPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawBindPayBinding>inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogWithdrawBindPayBinding>inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawBindPayBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogWithdrawBindPayBinding)bind(component, view, R.layout.dialog_withdraw_bind_pay);
    }
}
