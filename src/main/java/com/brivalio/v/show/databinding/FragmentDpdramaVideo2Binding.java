/*
 * Declares the typed handle for fragment_dpdrama_video2: a state layout, a refresh layout and a
 * list, stored by the constructor. It also carries a bindable presenter variable of type
 * CsjDramaClassifyVideoFragment, which the generated subclass sets through setPresenter and
 * callers read back through getPresenter. The static inflate and bind methods reach that subclass,
 * with the short overloads adding the default component and the deprecated ones calling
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
 * Binding for R.layout.fragment_dpdrama_video2: the category grid: the state frame, the refresh layout and the list; its presenter is the fragment.
 */
public abstract class FragmentDpdramaVideo2Binding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.drake.statelayout.StateLayout stateLayout;

    /**
     * Stays null until setPresenter is called, and getPresenter returns it as is.
     */
    @Bindable
    protected com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaClassifyVideoFragment mPresenter;

    /**
     * The three views arrive in the subclass's cast order; the presenter is not a constructor
     * argument.
     */
    protected FragmentDpdramaVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.drake.statelayout.StateLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    /**
     * Left to the subclass, which decides how storing the presenter marks the binding dirty.
     */
    public abstract void setPresenter(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaClassifyVideoFragment presenter);

    @Nullable
    public com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaClassifyVideoFragment getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentDpdramaVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDpdramaVideo2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no layout parameters until it is added.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDpdramaVideo2Binding bind(@NonNull View view) {
        // Expects a view inflated from fragment_dpdrama_video2.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end in inflateInternal with this layout id.
        return ViewDataBinding.<FragmentDpdramaVideo2Binding>inflateInternal(inflater, R.layout.fragment_dpdrama_video2, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDpdramaVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDpdramaVideo2Binding>inflateInternal(inflater, R.layout.fragment_dpdrama_video2, null, false, component);
    }

    @Deprecated
    public static FragmentDpdramaVideo2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast fits only a binding made for fragment_dpdrama_video2.
        return (FragmentDpdramaVideo2Binding)bind(component, view, R.layout.fragment_dpdrama_video2);
    }
}
