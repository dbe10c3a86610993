/*
 * Holds the views of the dialog_vip_pay_cancel layout and gives static ways to inflate that layout
 * or attach to a tree that is already inflated. The short factories pass DataBindingUtil's default
 * component on to the deprecated overloads that take a component. Those overloads call into
 * ViewDataBinding with the fixed layout id, so every path builds the same tree. The four view
 * fields are final and set once in the constructor, so they always point into the root this
 * binding was made for.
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
 * Binding for R.layout.dialog_vip_pay_cancel: the retention prompt after a cancelled VIP payment (title, text, close and pay-again).
 */
public abstract class DialogVipPayCancelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views are taken
     * as given and stored once; none of them is swapped later.
     */
    protected DialogVipPayCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the new tree is added to root. With
        // attachToRoot false, root only lends layout parameters to the top view and the caller
        // adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the top view's layout parameters are not resolved against
        // any container until the caller places the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogVipPayCancelBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_vip_pay_cancel inflation, because the layout id
        // passed below decides which binding is built for it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here. The layout id is fixed, the component may be null, and the
        // result is typed through the generic argument rather than a cast.
        return ViewDataBinding.<DialogVipPayCancelBinding>inflateInternal(inflater, R.layout.dialog_vip_pay_cancel, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogVipPayCancelBinding>inflateInternal(inflater, R.layout.dialog_vip_pay_cancel, null, false, component);
    }

    @Deprecated
    public static DialogVipPayCancelBinding bind(@NonNull View view, @Nullable Object component) {
        // The helper returns the base ViewDataBinding, so the cast narrows it to this type for
        // callers.
        return (DialogVipPayCancelBinding)bind(component, view, R.layout.dialog_vip_pay_cancel);
    }
}
