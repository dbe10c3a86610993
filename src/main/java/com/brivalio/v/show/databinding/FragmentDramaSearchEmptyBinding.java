/*
 * Abstract binding type for the search page shown without results. It holds the no-result
 * container, a MagicIndicator tab strip and the ViewPager beneath it, and declares no variables.
 * The static inflate and bind overloads all reach ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_drama_search_empty, which creates the concrete subclass.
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
 * Binding for R.layout.fragment_drama_search_empty: the search page before or without results: the no-result note and the category tabs with their pages.
 */
public abstract class FragmentDramaSearchEmptyBinding extends ViewDataBinding {

    /**
     * The no-result container; nothing in the binding changes its visibility, so the code holding
     * the binding decides when it shows.
     */
    @NonNull
    public final android.widget.LinearLayout clEmpty;

    /**
     * Tab strip meant to sit over vp; the binding itself does not connect the two.
     */
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator mi;

    @NonNull
    public final androidx.viewpager.widget.ViewPager vp;

    protected FragmentDramaSearchEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout clEmpty, net.lucode.hackware.magicindicator.MagicIndicator mi, androidx.viewpager.widget.ViewPager vp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clEmpty = clEmpty;
        this.mi = mi;
        this.vp = vp;
    }

    @NonNull
    public static FragmentDramaSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDramaSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params until it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDramaSearchEmptyBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_drama_search_empty instead of inflating a
        // new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDramaSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDramaSearchEmptyBinding>inflateInternal(inflater, R.layout.fragment_drama_search_empty, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDramaSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDramaSearchEmptyBinding>inflateInternal(inflater, R.layout.fragment_drama_search_empty, null, false, component);
    }

    @Deprecated
    public static FragmentDramaSearchEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDramaSearchEmptyBinding)bind(component, view, R.layout.fragment_drama_search_empty);
    }
}
