/*
 * Declares the typed handle for fragment_dpdrama_search: the search box, back, clear and search
 * controls, and a history group holding a tag flow layout. The constructor stores the seven views
 * in final fields in the order the generated subclass casts them. The static inflate and bind
 * methods reach that subclass: the short overloads add the default component, and the deprecated
 * ones call inflateInternal or bind with this layout id.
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
 * Binding for R.layout.fragment_dpdrama_search: the search page: the search box, the history tags and the result pages' container.
 */
public abstract class FragmentDpdramaSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final android.widget.LinearLayout groupHistory;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout tagFlowLayout;

    @NonNull
    public final android.widget.TextView tvClear;

    @NonNull
    public final android.widget.TextView tvSearch;

    /**
     * Parameters follow the subclass's slots 1 to 7 in order, from etSearch through tvSearch, so a
     * change here must be mirrored in its cast list.
     */
    protected FragmentDpdramaSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearch, android.widget.LinearLayout groupHistory, android.widget.ImageView ivBack, android.widget.ImageView ivClear, com.zhy.view.flowlayout.TagFlowLayout tagFlowLayout, android.widget.TextView tvClear, android.widget.TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.groupHistory = groupHistory;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.tagFlowLayout = tagFlowLayout;
        this.tvClear = tvClear;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static FragmentDpdramaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the view joins root; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDpdramaSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root view has no layout parameters until it is added.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDpdramaSearchBinding bind(@NonNull View view) {
        // Expects a view inflated from fragment_dpdrama_search.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends with this layout id through inflateInternal.
        return ViewDataBinding.<FragmentDpdramaSearchBinding>inflateInternal(inflater, R.layout.fragment_dpdrama_search, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDpdramaSearchBinding>inflateInternal(inflater, R.layout.fragment_dpdrama_search, null, false, component);
    }

    @Deprecated
    public static FragmentDpdramaSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fits only a binding created for fragment_dpdrama_search.
        return (FragmentDpdramaSearchBinding)bind(component, view, R.layout.fragment_dpdrama_search);
    }
}
