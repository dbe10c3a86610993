/*
 * Exposes the withdraw-level bar's views as public final fields and keeps the ClickHandler that
 * the implementation's click callbacks read. Every static inflate and bind method ends in
 * ViewDataBinding with R.layout.layout_home_withdraw_level_bar. The plain overloads pass
 * DataBindingUtil's default component to the deprecated ones, which do the inflating or binding.
 * The subclass constructor supplies every view already cast, so the fields are fixed once the
 * binding is built.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.view.JLWithdrawLevelView;

/**
 * Binding for R.layout.layout_home_withdraw_level_bar: the avatar, the money with its withdraw
 * button, the level, the fly-in targets and a ClickHandler for the three taps.
 */
public abstract class LayoutHomeWithdrawLevelBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivDefaultAvatar;

    @NonNull
    public final ImageView ivPositionLightning;

    @NonNull
    public final ImageView ivRedpaper;

    @NonNull
    public final LinearLayout layoutLevel;

    @NonNull
    public final ImageView rivAvatar;

    @NonNull
    public final TextView tvBtnWithdraw;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMoney;

    /**
     * Read by the implementation at tap time rather than copied into the listeners, so a new
     * handler takes effect on the next tap; while it is null, taps do nothing.
     */
    @Bindable
    protected JLWithdrawLevelView.ClickHandler mClickHandler;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the withdraw bar passes
     * 0.
     */
    protected LayoutHomeWithdrawLevelBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivDefaultAvatar, ImageView ivPositionLightning, ImageView ivRedpaper, LinearLayout layoutLevel,
            ImageView rivAvatar, TextView tvBtnWithdraw, TextView tvLevel, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDefaultAvatar = ivDefaultAvatar;
        this.ivPositionLightning = ivPositionLightning;
        this.ivRedpaper = ivRedpaper;
        this.layoutLevel = layoutLevel;
        this.rivAvatar = rivAvatar;
        this.tvBtnWithdraw = tvBtnWithdraw;
        this.tvLevel = tvLevel;
        this.tvMoney = tvMoney;
    }

    /**
     * The implementation stores the handler, marks it dirty with 0x1 and notifies observers of
     * ResourceIds.click.
     */
    public abstract void setClickHandler(@Nullable JLWithdrawLevelView.ClickHandler clickHandler);

    @Nullable
    public JLWithdrawLevelView.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static LayoutHomeWithdrawLevelBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component; with attachToRoot true the inflated view is also
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeWithdrawLevelBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the caller adds the returned root
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeWithdrawLevelBarBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutHomeWithdrawLevelBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed by the explicit type
        // argument.
        return ViewDataBinding.<LayoutHomeWithdrawLevelBarBinding>inflateInternal(inflater, R.layout.layout_home_withdraw_level_bar, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutHomeWithdrawLevelBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutHomeWithdrawLevelBarBinding>inflateInternal(inflater, R.layout.layout_home_withdraw_level_bar, null, false, component);
    }

    @Deprecated
    public static LayoutHomeWithdrawLevelBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_home_withdraw_level_bar.
        return (LayoutHomeWithdrawLevelBarBinding)bind(component, view, R.layout.layout_home_withdraw_level_bar);
    }
}
