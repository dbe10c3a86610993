/*
 * Abstract binding type for the drama detail layout. It holds final references to the views the
 * layout names, including the nested binding of the included bottom bar, plus two bindable
 * variables: a click handler of type EpisodeSelector and a DPDramaDetailViewModel. Every static
 * inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_drama_detail_csj, which builds the concrete subclass. The setters are abstract
 * so that subclass decides what a variable change does, while the getters just return the stored
 * fields.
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
 * Binding for R.layout.fragment_drama_detail_csj: the drama page: the player's state frame and container, the episode line, the bottom bar and the reward floats; click is the page's EpisodeSelector.
 */
public abstract class FragmentDramaDetailCsjBinding extends ViewDataBinding {

    /**
     * Binding of the included bottom layout, so the bottom bar's own views are reached through
     * this object rather than as fields here.
     */
    @NonNull
    public final DramaDetailBottomBinding bottomBinding;

    @NonNull
    public final android.widget.TextView episodeText;

    @NonNull
    public final com.brivalio.v.show.ui.view.GoldenEggView goldenEggView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final com.brivalio.v.show.ui.view.JLWithdrawLevelView jLWithdrawLevelView;

    @NonNull
    public final com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView levelUpgradeView;

    @NonNull
    public final com.drake.statelayout.StateLayout stateLayout;

    @NonNull
    public final com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView wxNineLotteryView;

    /**
     * Set through setClick; null is allowed, and the subclass's click listeners check for it
     * before calling.
     */
    @Bindable
    protected com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment.EpisodeSelector mClick;

    /**
     * Set through setViewModel and read back with getViewModel; the Impl only stores it and
     * announces the change, and no view reads from it.
     */
    @Bindable
    protected com.brivalio.v.show.ui.fragment.csjdrama.DPDramaDetailViewModel mViewModel;

    protected FragmentDramaDetailCsjBinding(Object _bindingComponent, View _root, int _localFieldCount, DramaDetailBottomBinding bottomBinding, android.widget.TextView episodeText, com.brivalio.v.show.ui.view.GoldenEggView goldenEggView, android.widget.ImageView ivBack, com.brivalio.v.show.ui.view.JLWithdrawLevelView jLWithdrawLevelView, com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView levelUpgradeView, com.drake.statelayout.StateLayout stateLayout, com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView wxNineLotteryView) {
        // _localFieldCount is the number of observable fields the subclass tracks; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBinding = bottomBinding;
        this.episodeText = episodeText;
        this.goldenEggView = goldenEggView;
        this.ivBack = ivBack;
        this.jLWithdrawLevelView = jLWithdrawLevelView;
        this.levelUpgradeView = levelUpgradeView;
        this.stateLayout = stateLayout;
        this.wxNineLotteryView = wxNineLotteryView;
    }

    public abstract void setClick(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment.EpisodeSelector click);

    @Nullable
    public com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment.EpisodeSelector getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.DPDramaDetailViewModel viewModel);

    @Nullable
    public com.brivalio.v.show.ui.fragment.csjdrama.DPDramaDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentDramaDetailCsjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was set with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDramaDetailCsjBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from fragment_drama_detail_csj instead of inflating a new one.
     */
    public static FragmentDramaDetailCsjBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDramaDetailCsjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the new view is not
        // added to it.
        return ViewDataBinding.<FragmentDramaDetailCsjBinding>inflateInternal(inflater, R.layout.fragment_drama_detail_csj, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDramaDetailCsjBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container until
        // it is added to one.
        return ViewDataBinding.<FragmentDramaDetailCsjBinding>inflateInternal(inflater, R.layout.fragment_drama_detail_csj, null, false, component);
    }

    @Deprecated
    public static FragmentDramaDetailCsjBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDramaDetailCsjBinding)bind(component, view, R.layout.fragment_drama_detail_csj);
    }
}
