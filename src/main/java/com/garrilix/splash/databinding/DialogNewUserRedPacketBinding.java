/*
 * Declares the binding for dialog_new_user_red_packet. It exposes the amount, both countdown
 * texts, and the take and close images as final fields, and holds one bindable ClickHandler. The
 * static inflate and bind methods go through ViewDataBinding and return the concrete
 * DialogNewUserRedPacketBindingImpl, which fills the fields and implements setClickHandler. Only
 * the three-argument inflate has a default-component shortcut; there is no inflate(inflater)
 * overload in this class.
 */
package com.garrilix.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.R;
import com.garrilix.splash.dialog.NewUserRedPacketDialog;

/**
 * Binding for R.layout.dialog_new_user_red_packet: the amount, the close button with its countdown,
 * the take button and the auto-take countdown.
 */
public abstract class DialogNewUserRedPacketBinding extends ViewDataBinding {

    /**
     * All five view fields are assigned once in the constructor and are non-null afterwards.
     */
    @NonNull
    public final TextView autoTakeTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView downTimeTv;

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final ImageView takeBtn;

    /**
     * The subclass turns this into the two images' click listeners on the next bindings pass.
     */
    @Bindable
    protected NewUserRedPacketDialog.ClickHandler mClickHandler;

    protected DialogNewUserRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView autoTakeTv, ImageView closeIv, TextView downTimeTv, TextView moneyTv, ImageView takeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoTakeTv = autoTakeTv;
        this.closeIv = closeIv;
        this.downTimeTv = downTimeTv;
        this.moneyTv = moneyTv;
        this.takeBtn = takeBtn;
    }

    /**
     * The subclass's version marks the handler dirty and requests a rebind, so the listeners
     * change on the next frame's pass rather than during this call.
     */
    public abstract void setClickHandler(@Nullable NewUserRedPacketDialog.ClickHandler clickHandler);

    @Nullable
    public NewUserRedPacketDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static DialogNewUserRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogNewUserRedPacketBinding bind(@NonNull View view) {
        // Wraps a view already inflated from dialog_new_user_red_packet instead of inflating it
        // again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNewUserRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and binds the result through the given component in one step.
        return ViewDataBinding.<DialogNewUserRedPacketBinding>inflateInternal(inflater, R.layout.dialog_new_user_red_packet, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogNewUserRedPacketBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the binding returned for this layout id is a subclass of this
        // type.
        return (DialogNewUserRedPacketBinding)bind(component, view, R.layout.dialog_new_user_red_packet);
    }
}
