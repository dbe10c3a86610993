/*
 * Abstract binding type for the search result layout, holding its RecyclerView and the
 * SmartRefreshLayout around it; it declares no variables. Each static inflate or bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_drama_search_content,
 * which produces the concrete subclass.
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
 * Binding for R.layout.fragment_drama_search_content: the search results list.
 */
public abstract class FragmentDramaSearchContentBinding extends ViewDataBinding {

    /**
     * Results list; the layout has no bound expressions, so its adapter and data are set by the
     * code that holds this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    /**
     * srl wraps rv and is the layout's root view, which the Impl takes from slot 0.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout srl;

    protected FragmentDramaSearchContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rv, com.scwang.smart.refresh.layout.SmartRefreshLayout srl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.srl = srl;
    }

    @NonNull
    public static FragmentDramaSearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the deprecated four-argument form, passing the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDramaSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout without inflating it again.
     */
    public static FragmentDramaSearchContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDramaSearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDramaSearchContentBinding>inflateInternal(inflater, R.layout.fragment_drama_search_content, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDramaSearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDramaSearchContentBinding>inflateInternal(inflater, R.layout.fragment_drama_search_content, null, false, component);
    }

    @Deprecated
    public static FragmentDramaSearchContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDramaSearchContentBinding)bind(component, view, R.layout.fragment_drama_search_content);
    }
}
