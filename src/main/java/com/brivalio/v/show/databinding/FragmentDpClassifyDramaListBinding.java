/*
 * Declares the typed handle for fragment_dp_classify_drama_list, which holds a refresh layout
 * wrapping a list. The generated subclass casts both views out of its slot array and passes them
 * to the constructor, which stores them in final fields. The static inflate and bind methods reach
 * that subclass: the short ones add the default component, and the deprecated ones call
 * inflateInternal or bind with this layout id.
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
 * Binding for R.layout.fragment_dp_classify_drama_list: a category's drama list on the search page.
 */
public abstract class FragmentDpClassifyDramaListBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * The argument order must match the subclass's cast order: the recycler view first, then the
     * refresh layout.
     */
    protected FragmentDpClassifyDramaListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentDpClassifyDramaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the view is added to root; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDpClassifyDramaListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no layout parameters yet.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDpClassifyDramaListBinding bind(@NonNull View view) {
        // Expects a view inflated from fragment_dp_classify_drama_list.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDpClassifyDramaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the same layout id.
        return ViewDataBinding.<FragmentDpClassifyDramaListBinding>inflateInternal(inflater, R.layout.fragment_dp_classify_drama_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDpClassifyDramaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDpClassifyDramaListBinding>inflateInternal(inflater, R.layout.fragment_dp_classify_drama_list, null, false, component);
    }

    @Deprecated
    public static FragmentDpClassifyDramaListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDpClassifyDramaListBinding)bind(component, view, R.layout.fragment_dp_classify_drama_list);
    }
}
