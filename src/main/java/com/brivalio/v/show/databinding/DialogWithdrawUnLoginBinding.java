/*
 * Holds the seven views of the dialog_withdraw_un_login layout: a check box, a bottom container, a
 * close image and four text views. It also offers static factories that inflate that layout or
 * bind an existing tree. The short factories add DataBindingUtil's default component and go to the
 * deprecated overloads, which call into ViewDataBinding with the fixed layout id. The fields are
 * final and filled once in the constructor. The binding holds no data of its own, so the check
 * box's checked state is read straight from agreeCheckBox.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_withdraw_un_login: the sign-in prompt before a withdrawal: texts, the agreement box, confirm, close and the bottom ad.
 */
public abstract class DialogWithdrawUnLoginBinding extends ViewDataBinding {

    /**
     * The agreement check box. Its checked state is held only by the view and not mirrored in this
     * binding.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    /**
     * A FrameLayout, so views can be added to it or removed from it at run time.
     */
    @NonNull
    public final FrameLayout bottomLayout;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final TextView protocolText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the seven views once in the given order; _localFieldCount tells the base class how
     * many observed fields to track.
     */
    protected DialogWithdrawUnLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox agreeCheckBox, FrameLayout bottomLayout, ImageView closeView, TextView confirmView, TextView protocolText, TextView tipText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.bottomLayout = bottomLayout;
        this.closeView = closeView;
        this.confirmView = confirmView;
        this.protocolText = protocolText;
        this.tipText = tipText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogWithdrawUnLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the tree to root. With false, root only
        // gives the top view its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawUnLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout parameters stay unresolved until the caller adds the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawUnLoginBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_withdraw_un_login inflation, because the layout id
        // below picks the binding for it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawUnLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate routes end here, with the layout id fixed and a component that may be null.
        return ViewDataBinding.<DialogWithdrawUnLoginBinding>inflateInternal(inflater, R.layout.dialog_withdraw_un_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawUnLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Like the overload above, with no parent and no attaching.
        return ViewDataBinding.<DialogWithdrawUnLoginBinding>inflateInternal(inflater, R.layout.dialog_withdraw_un_login, null, false, component);
    }

    @Deprecated
    public static DialogWithdrawUnLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base ViewDataBinding that the helper returns.
        return (DialogWithdrawUnLoginBinding)bind(component, view, R.layout.dialog_withdraw_un_login);
    }
}
