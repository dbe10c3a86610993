/*
 * Holds the three text views of the drama_detail_bottom layout and offers static factories that
 * inflate that layout or bind an existing tree. Calls without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads call into ViewDataBinding with
 * this layout's id, so every route gives the same tree. The fields are final, filled once in the
 * constructor, and are the binding's only state.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.drama_detail_bottom: the drama page's bottom bar: title, episode line and the episode picker control.
 */
public abstract class DramaDetailBottomBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView infoText;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView tvSelect;

    /**
     * The three text views are stored once in the order given; _localFieldCount tells the base
     * class how many observed fields to track.
     */
    protected DramaDetailBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView infoText, android.widget.TextView titleText, android.widget.TextView tvSelect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoText = infoText;
        this.titleText = titleText;
        this.tvSelect = tvSelect;
    }

    @NonNull
    public static DramaDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the new tree to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DramaDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the top view's layout parameters wait until the caller adds
        // it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DramaDetailBottomBinding bind(@NonNull View view) {
        // Expects the root of a drama_detail_bottom inflation; the layout id below decides which
        // binding is built.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DramaDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate routes end here, with the layout id fixed and a component that may be null.
        return ViewDataBinding.<DramaDetailBottomBinding>inflateInternal(inflater, R.layout.drama_detail_bottom, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DramaDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Like the overload above, with no parent and no attaching.
        return ViewDataBinding.<DramaDetailBottomBinding>inflateInternal(inflater, R.layout.drama_detail_bottom, null, false, component);
    }

    @Deprecated
    public static DramaDetailBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base ViewDataBinding that the helper returns.
        return (DramaDetailBottomBinding)bind(component, view, R.layout.drama_detail_bottom);
    }
}
