/*
 * Abstract binding for dialog_target_withdraw. It keeps the withdraw button and the money text as
 * public finals and holds one bindable variable, the action handler, whose setter the subclass
 * supplies. The non-deprecated inflate and bind overloads pass the default DataBindingComponent to
 * the deprecated ones. Those in turn call inflateInternal or ViewDataBinding.bind with this
 * layout's id.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.TargetWithdrawDialog;

/**
 * Binding for R.layout.dialog_target_withdraw: the new-user cash popup (amount, withdraw to Alipay,
 * close); the two controls go to the click handler.
 */
public abstract class DialogTargetWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnWithdraw;

    @NonNull
    public final TextView tvMoney;

    /**
     * Set only through setClick. The subclass wires the close and withdraw listeners from it, and
     * getClick returns it, which is null until set.
     */
    @Bindable
    protected TargetWithdrawDialog.ActionHandler mClick;

    protected DialogTargetWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnWithdraw, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWithdraw = btnWithdraw;
        this.tvMoney = tvMoney;
    }

    public abstract void setClick(@Nullable TargetWithdrawDialog.ActionHandler click);

    @Nullable
    public TargetWithdrawDialog.ActionHandler getClick() {
        return mClick;
    }

    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root to a container or dialog itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTargetWithdrawBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root. Either way, root supplies
        // the layout params.
        return ViewDataBinding.<DialogTargetWithdrawBinding>inflateInternal(inflater, R.layout.dialog_target_withdraw, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogTargetWithdrawBinding>inflateInternal(inflater, R.layout.dialog_target_withdraw, null, false, component);
    }

    @Deprecated
    public static DialogTargetWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding through the component and the layout id, then narrows it to this
        // type.
        return (DialogTargetWithdrawBinding)bind(component, view, R.layout.dialog_target_withdraw);
    }
}
