/*
 * Declares the typed handle for fragment_dpdrama_history: a title bar, a refresh layout and a
 * list, stored in final fields by the constructor. The generated subclass supplies the three views
 * in constructor order. The static inflate and bind methods reach it, with the short overloads
 * adding the default component and the deprecated ones calling inflateInternal or bind with this
 * layout id.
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
 * Binding for R.layout.fragment_dpdrama_history: the watch history: title bar, refresh layout and list.
 */
public abstract class FragmentDpdramaHistoryBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * The parameter order is the recycler view, the refresh layout, then the title bar, and the
     * subclass casts its slots 1, 2 and 3 in that same order.
     */
    protected FragmentDpdramaHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @NonNull
    public static FragmentDpdramaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is false, root is used only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDpdramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view has no layout parameters until it is added.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDpdramaHistoryBinding bind(@NonNull View view) {
        // Expects a view inflated from fragment_dpdrama_history.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // All inflate paths resolve to this layout id through inflateInternal.
        return ViewDataBinding.<FragmentDpdramaHistoryBinding>inflateInternal(inflater, R.layout.fragment_dpdrama_history, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDpdramaHistoryBinding>inflateInternal(inflater, R.layout.fragment_dpdrama_history, null, false, component);
    }

    @Deprecated
    public static FragmentDpdramaHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDpdramaHistoryBinding)bind(component, view, R.layout.fragment_dpdrama_history);
    }
}
