/*
 * Gives typed access to the four views of the drama home header: the search box, the history strip
 * container, the DramaHistoryRecycerView and the more link. It also provides the standard ways to
 * create the binding. The short inflate and bind forms add DataBindingUtil's default component and
 * delegate to deprecated overloads, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_csjdrama_header. The layout declares no variables, so callers work with the
 * views directly.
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
 * Binding for R.layout.layout_csjdrama_header: the drama home's header: the search box and the last-watched strip with its more link.
 */
public abstract class LayoutCsjdramaHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout historyLayout;

    @NonNull
    public final com.brivalio.v.show.ui.view.DramaHistoryRecycerView historyView;

    @NonNull
    public final android.widget.TextView searchView;

    @NonNull
    public final android.widget.TextView tvMore;

    /**
     * Stores the four views as the subclass passes them; _localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected LayoutCsjdramaHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout historyLayout, com.brivalio.v.show.ui.view.DramaHistoryRecycerView historyView, android.widget.TextView searchView, android.widget.TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyLayout = historyLayout;
        this.historyView = historyView;
        this.searchView = searchView;
        this.tvMore = tvMore;
    }

    @NonNull
    public static LayoutCsjdramaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, the header gets root's layout params but is not added to root,
        // so the caller must add it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCsjdramaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent at all, because the deprecated two-argument overload passes null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCsjdramaHeaderBinding bind(@NonNull View view) {
        // view must be the root of an inflated layout_csjdrama_header.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCsjdramaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutCsjdramaHeaderBinding>inflateInternal(inflater, R.layout.layout_csjdrama_header, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutCsjdramaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutCsjdramaHeaderBinding>inflateInternal(inflater, R.layout.layout_csjdrama_header, null, false, component);
    }

    @Deprecated
    public static LayoutCsjdramaHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic bind result to this type.
        return (LayoutCsjdramaHeaderBinding)bind(component, view, R.layout.layout_csjdrama_header);
    }
}
