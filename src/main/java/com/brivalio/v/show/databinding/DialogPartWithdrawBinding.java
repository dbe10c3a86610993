/*
 * Abstract binding that exposes the two views of dialog_part_withdraw as public final fields,
 * which the dialog code sets directly. The subclass supplies the view mapping. inflate and bind
 * both go through the default DataBindingComponent and return the concrete binding as this type.
 */
package com.brivalio.v.show.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brivalio.v.show.R;
/**
 * Binding for R.layout.dialog_part_withdraw: the amount paid out, counting up, and what stays in the sign-in balance.
 */
public abstract class DialogPartWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final com.garrilix.common.widget.NumberFlipView numberFlipView;

    @NonNull
    public final android.widget.TextView tvDayRentMoney;

    protected DialogPartWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.garrilix.common.widget.NumberFlipView numberFlipView, android.widget.TextView tvDayRentMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberFlipView = numberFlipView;
        this.tvDayRentMoney = tvDayRentMoney;
    }

    @NonNull
    public static DialogPartWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, as in LayoutInflater. With
        // true, the inflated layout is added to it.
        return ViewDataBinding.<DialogPartWithdrawBinding>inflateInternal(inflater, R.layout.dialog_part_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogPartWithdrawBinding bind(@NonNull View view) {
        return (DialogPartWithdrawBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_part_withdraw);
    }
}
