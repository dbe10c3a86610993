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
 * Binding for R.layout.item_classify_dpdrama: a drama row of the classify lists: cover, title and introduction.
 */
public abstract class ItemClassifyDpdramaBinding extends ViewDataBinding {

    @NonNull
    public final com.garrilix.common.widget.RoundedImageView ivDPDramaCover;

    @NonNull
    public final android.widget.TextView tvIntroduce;

    @NonNull
    public final android.widget.TextView tvTitle;

    protected ItemClassifyDpdramaBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garrilix.common.widget.RoundedImageView ivDPDramaCover, android.widget.TextView tvIntroduce, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDPDramaCover = ivDPDramaCover;
        this.tvIntroduce = tvIntroduce;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemClassifyDpdramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClassifyDpdramaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemClassifyDpdramaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemClassifyDpdramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemClassifyDpdramaBinding>inflateInternal(inflater, R.layout.item_classify_dpdrama, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemClassifyDpdramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemClassifyDpdramaBinding>inflateInternal(inflater, R.layout.item_classify_dpdrama, null, false, component);
    }

    @Deprecated
    public static ItemClassifyDpdramaBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemClassifyDpdramaBinding)bind(component, view, R.layout.item_classify_dpdrama);
    }
}
