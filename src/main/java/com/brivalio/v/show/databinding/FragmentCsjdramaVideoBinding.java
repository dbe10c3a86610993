/*
 * Declares the typed handle for fragment_csjdrama_video. The constructor stores nine views handed
 * over by the generated subclass, and the static inflate and bind methods create that subclass or
 * attach it to an existing view. The short overloads pass the default binding component to the
 * deprecated ones, which call inflateInternal or bind with this layout id and cast the result. The
 * fields are final and set once, so callers can read them right after inflation.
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
 * Binding for R.layout.fragment_csjdrama_video: the drama home: header, category tabs and pages, and the reward floats over them.
 */
public abstract class FragmentCsjdramaVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout content;

    @NonNull
    public final android.widget.FrameLayout floatViewContainer;

    @NonNull
    public final com.brivalio.v.show.ui.view.GoldenEggView goldenEggView;

    /**
     * Not a plain view but the child binding of the included header layout. The header's own views
     * are reached through it.
     */
    @NonNull
    public final LayoutCsjdramaHeaderBinding layoutDramaHeader;

    @NonNull
    public final com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView levelUpgradeView;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.brivalio.v.show.ui.view.JLWithdrawLevelView withlevelView;

    @NonNull
    public final com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView wxNineLotteryView;

    /**
     * The arguments arrive in the order the subclass casts them out of its slot array. Changing a
     * parameter's order or type here must be matched in that cast list.
     */
    protected FragmentCsjdramaVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout content, android.widget.FrameLayout floatViewContainer, com.brivalio.v.show.ui.view.GoldenEggView goldenEggView, LayoutCsjdramaHeaderBinding layoutDramaHeader, com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView levelUpgradeView, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager viewPager, com.brivalio.v.show.ui.view.JLWithdrawLevelView withlevelView, com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView wxNineLotteryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.floatViewContainer = floatViewContainer;
        this.goldenEggView = goldenEggView;
        this.layoutDramaHeader = layoutDramaHeader;
        this.levelUpgradeView = levelUpgradeView;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
        this.withlevelView = withlevelView;
        this.wxNineLotteryView = wxNineLotteryView;
    }

    @NonNull
    public static FragmentCsjdramaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component, so code without a custom DataBindingComponent can inflate.
        // With attachToRoot true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCsjdramaVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view has no layout parameters until it is added
        // somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view that was inflated from fragment_csjdrama_video.
     */
    public static FragmentCsjdramaVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCsjdramaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate forms go through inflateInternal with the same layout id, so
        // every inflate path ends in the same layout lookup.
        return ViewDataBinding.<FragmentCsjdramaVideoBinding>inflateInternal(inflater, R.layout.fragment_csjdrama_video, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCsjdramaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCsjdramaVideoBinding>inflateInternal(inflater, R.layout.fragment_csjdrama_video, null, false, component);
    }

    @Deprecated
    public static FragmentCsjdramaVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCsjdramaVideoBinding)bind(component, view, R.layout.fragment_csjdrama_video);
    }
}
