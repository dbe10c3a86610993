/*
 * Typed view holder for the accelerator dialog layout, exposing its Lottie animation view,
 * progress bar and progress text as final fields. Instances come only from the static inflate and
 * bind factories, which ask the data-binding runtime to inflate or wrap the layout. The runtime
 * returns the generated subclass, whose constructor fills these fields once. The short overloads
 * supply the default binding component and forward to the deprecated overloads that take an
 * explicit one.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_level_upgrade_acc: the level-up accelerator: its animation, a 0-1000 bar and the progress text.
 */
public abstract class DialogLevelUpgradeAccBinding extends ViewDataBinding {

    @NonNull
    public final LottieAnimationView ivAcc;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvProgress;

    /**
     * Only the generated subclass calls this constructor, passing the views it found.
     * _localFieldCount is the number of observable fields it tracks, and that subclass passes 0.
     */
    protected DialogLevelUpgradeAccBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView ivAcc, ProgressBar progressBar, TextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAcc = ivAcc;
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public static DialogLevelUpgradeAccBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelUpgradeAccBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view comes back unattached and the caller must add it
        // to a window or container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelUpgradeAccBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelUpgradeAccBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelUpgradeAccBinding>inflateInternal(inflater, R.layout.dialog_level_upgrade_acc, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelUpgradeAccBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelUpgradeAccBinding>inflateInternal(inflater, R.layout.dialog_level_upgrade_acc, null, false, component);
    }

    @Deprecated
    public static DialogLevelUpgradeAccBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root inflated from this layout, because the runtime picks the
        // binding class by the layout id before the cast.
        return (DialogLevelUpgradeAccBinding)bind(component, view, R.layout.dialog_level_upgrade_acc);
    }
}
