/*
 * Holds the six views of the dialog_withdraw_fail layout, a close image and five text views, and
 * offers static factories that inflate the layout or bind to a tree that is already inflated.
 * Calls without a component fill in DataBindingUtil's default component and go to the deprecated
 * overloads. Those overloads end in ViewDataBinding with this layout's id, so every route yields a
 * tree of the same shape. The fields are final and are filled once in the constructor, so they
 * always refer to views in the bound root.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_withdraw_fail: the not-enough prompt of the withdraw page (title, user, amount, what is missing, close and speed-up).
 */
public abstract class DialogWithdrawFailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvDiff;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * The six views arrive in the order the subclass found them. Each one is stored once against
     * its field, and _localFieldCount tells the base class how many observed fields to track.
     */
    protected DialogWithdrawFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnClose, TextView btnConfirm, TextView tvDiff, TextView tvMoney, TextView tvTitle, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.tvDiff = tvDiff;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static DialogWithdrawFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the tree to root. With false, root only
        // supplies layout parameters and the view is left for the caller to attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawFailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the top view's layout parameters stay unresolved until the caller
        // adds the view somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawFailBinding bind(@NonNull View view) {
        // Expects the root view of a dialog_withdraw_fail inflation; the layout id used below
        // selects the binding type for it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The end point of both inflate routes. It fixes the layout id and accepts a null
        // component.
        return ViewDataBinding.<DialogWithdrawFailBinding>inflateInternal(inflater, R.layout.dialog_withdraw_fail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Like the overload above, with no parent and no attaching.
        return ViewDataBinding.<DialogWithdrawFailBinding>inflateInternal(inflater, R.layout.dialog_withdraw_fail, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawFailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding that the helper returns.
        return (DialogWithdrawFailBinding)bind(component, view, R.layout.dialog_withdraw_fail);
    }
}
