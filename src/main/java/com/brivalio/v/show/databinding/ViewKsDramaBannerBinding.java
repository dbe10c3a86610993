/*
 * Exposes the banner's close image and open text to the code that sets their clicks and text,
 * through fields fixed at construction. All inflate and bind routes end in ViewDataBinding with
 * R.layout.view_ks_drama_banner. The routes without a component pass DataBindingUtil's default one
 * to the deprecated overloads, which do the work.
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
 * Binding for R.layout.view_ks_drama_banner: the drama VIP banner (close and open-VIP price).
 */
public abstract class ViewKsDramaBannerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvOpen;

    /**
     * The subclass passes the two views already cast, and 0 local fields.
     */
    protected ViewKsDramaBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, TextView tvOpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvOpen = tvOpen;
    }

    @NonNull
    public static ViewKsDramaBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the inflated banner to root as well as returning its binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewKsDramaBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewKsDramaBannerBinding bind(@NonNull View view) {
        // Use this on a view already inflated from this layout; it does not inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewKsDramaBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewKsDramaBannerBinding>inflateInternal(inflater, R.layout.view_ks_drama_banner, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewKsDramaBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewKsDramaBannerBinding>inflateInternal(inflater, R.layout.view_ks_drama_banner, null, false, component);
    }

    @Deprecated
    public static ViewKsDramaBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view of view_ks_drama_banner.
        return (ViewKsDramaBannerBinding)bind(component, view, R.layout.view_ks_drama_banner);
    }
}
