/*
 * Holds typed references to four views of the add_money_anim layout and the static ways to create
 * the binding. The plain inflate and bind overloads add DataBindingUtil's default component and
 * delegate to the deprecated ones. Those call ViewDataBinding to inflate the layout or bind
 * existing views. What comes back is the concrete subclass data binding pairs with this layout,
 * such as AddMoneyAnimBindingImpl.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.add_money_anim: the money and exp a speed-up video gave, shown while its animation plays.
 */
public abstract class AddMoneyAnimBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLightning;

    @NonNull
    public final LinearLayout resultView;

    @NonNull
    public final TextView tvExpNum;

    @NonNull
    public final TextView tvMoney;

    /**
     * Only a subclass calls this, with the views it has already found by id. _localFieldCount is
     * how many observable fields that subclass tracks.
     */
    protected AddMoneyAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLightning, LinearLayout resultView, TextView tvExpNum, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLightning = ivLightning;
        this.resultView = resultView;
        this.tvExpNum = tvExpNum;
        this.tvMoney = tvMoney;
    }

    @NonNull
    public static AddMoneyAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddMoneyAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AddMoneyAnimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddMoneyAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates add_money_anim into root, attaching it only when attachToRoot
        // is true, and returns the binding for the new root view.
        return ViewDataBinding.<AddMoneyAnimBinding>inflateInternal(inflater, R.layout.add_money_anim, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AddMoneyAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the root is left unattached, and its XML layout params are not
        // resolved against any parent.
        return ViewDataBinding.<AddMoneyAnimBinding>inflateInternal(inflater, R.layout.add_money_anim, null, false, component);
    }

    @Deprecated
    public static AddMoneyAnimBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view tree already inflated from add_money_anim, rather than
        // inflating a new one.
        return (AddMoneyAnimBinding)bind(component, view, R.layout.add_money_anim);
    }
}
