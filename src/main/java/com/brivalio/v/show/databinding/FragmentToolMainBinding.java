/*
 * Declares the two views of fragment_tool_main, an indicator over a ViewPager2, together with the
 * @Bindable view model slot. Callers create the binding through the static inflate or bind
 * methods, which all reach ViewDataBinding with a component, then hand over the model through
 * setViewModel. getViewModel returns the last model set, or null before any is set.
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
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.brivalio.v.show.tool.viewmodel.ToolMainViewModel;

/**
 * Binding for R.layout.fragment_tool_main: the tool-mode home (the type tabs over their pages).
 */
public abstract class FragmentToolMainBinding extends ViewDataBinding {

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager2 vpNews;

    /**
     * Set only through setViewModel; getViewModel returns it without any check.
     */
    @Bindable
    protected ToolMainViewModel mViewModel;

    /**
     * Called only by the subclass, which passes views already found by id and cast.
     */
    protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator magicIndicator, ViewPager2 vpNews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.vpNews = vpNews;
    }

    /**
     * Implementations store the model and mark it dirty.
     */
    public abstract void setViewModel(@Nullable ToolMainViewModel viewModel);

    @Nullable
    public ToolMainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root supplies layout parameters
        // only.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentToolMainBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_tool_main layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends up here.
        return ViewDataBinding.<FragmentToolMainBinding>inflateInternal(inflater, R.layout.fragment_tool_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentToolMainBinding>inflateInternal(inflater, R.layout.fragment_tool_main, null, false, component);
    }

    @Deprecated
    public static FragmentToolMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_tool_main.
        return (FragmentToolMainBinding)bind(component, view, R.layout.fragment_tool_main);
    }
}
