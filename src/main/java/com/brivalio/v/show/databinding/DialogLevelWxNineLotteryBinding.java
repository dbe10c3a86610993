/*
 * Typed view holder for the lottery float layout, exposing a Lottie animation view, a progress bar
 * and its text view as final fields. The generated subclass finds these views and passes them to
 * the protected constructor once. Callers get instances only through the static inflate and bind
 * factories. The short forms fill in the default binding component and forward to the deprecated
 * forms that accept one.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_level_wx_nine_lottery: the lottery float: the accelerator animation, the ad progress bar and its text.
 */
public abstract class DialogLevelWxNineLotteryBinding extends ViewDataBinding {

    /**
     * This Lottie view sits under the ivAcc2 id. The bar and text below use the same ids as in the
     * accelerator dialog layout.
     */
    @NonNull
    public final LottieAnimationView ivAcc2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvProgress;

    protected DialogLevelWxNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView ivAcc2, ProgressBar progressBar, TextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAcc2 = ivAcc2;
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public static DialogLevelWxNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters and the view stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLevelWxNineLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelWxNineLotteryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelWxNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelWxNineLotteryBinding>inflateInternal(inflater, R.layout.dialog_level_wx_nine_lottery, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogLevelWxNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelWxNineLotteryBinding>inflateInternal(inflater, R.layout.dialog_level_wx_nine_lottery, null, false, component);
    }

    @Deprecated
    public static DialogLevelWxNineLotteryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when view is the root of this layout, since the runtime chooses
        // the binding class from the layout id.
        return (DialogLevelWxNineLotteryBinding)bind(component, view, R.layout.dialog_level_wx_nine_lottery);
    }
}
