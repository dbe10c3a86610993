/*
 * Declares the binding for activity_tool_main. It exposes the view pager and the bottom navigation
 * as final fields and holds one bindable MainViewModel. The static inflate and bind methods go
 * through ViewDataBinding, which returns the concrete ActivityToolMainBindingImpl. That subclass
 * fills the fields from the layout's views and implements setViewModel. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take
 * one.
 */
package com.garrilix.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.splash.R;
import com.garrilix.splash.viewmodel.MainViewModel;
import com.garrilix.splash.widget.MaxBottomNavigationView;

/**
 * Binding for R.layout.activity_tool_main: the page pager above the bottom tabs, and the main view
 * model.
 */
public abstract class ActivityToolMainBinding extends ViewDataBinding {

    /**
     * This field and viewPager are assigned once in the constructor and are non-null afterwards.
     */
    @NonNull
    public final MaxBottomNavigationView bottomNav;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The field is read by getViewModel and written only by the subclass's setViewModel.
     */
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the binding watches; the subclass passes 0.
     */
    protected ActivityToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaxBottomNavigationView bottomNav, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNav;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // getDefaultComponent() is null unless a default component has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and left unattached; the caller adds the root, for
        // example with setContentView(binding.getRoot()).
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_tool_main instead of inflating it again.
     */
    public static ActivityToolMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and binds the result through the given component in one step.
        return ViewDataBinding.<ActivityToolMainBinding>inflateInternal(inflater, R.layout.activity_tool_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityToolMainBinding>inflateInternal(inflater, R.layout.activity_tool_main, null, false, component);
    }

    @Deprecated
    public static ActivityToolMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the binding returned for this layout id is an
        // ActivityToolMainBinding subclass.
        return (ActivityToolMainBinding)bind(component, view, R.layout.activity_tool_main);
    }
}
