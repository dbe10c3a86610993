/*
 * Typed view holder for the lottery result dialog, exposing the bottom ad container, a close icon
 * and a retry text view as final fields. The generated subclass finds these views and passes them
 * to the protected constructor once. Callers obtain instances through the static inflate and bind
 * factories. The plain overloads supply the default binding component and delegate to the
 * deprecated overloads that take one.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.dialog_nine_lottery_result: the lottery result: the bottom ad, close and retry.
 */
public abstract class DialogNineLotteryResultBinding extends ViewDataBinding {

    /**
     * Typed as a plain FrameLayout container; the binding itself puts nothing in it.
     */
    @NonNull
    public final FrameLayout adView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView retryButton;

    /**
     * The parameter order (ad, close, retry) must match the order in which the generated subclass
     * passes its found views.
     */
    protected DialogNineLotteryResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adView, ImageView closeButton, TextView retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
    }

    @NonNull
    public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached: null parent, attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogNineLotteryResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogNineLotteryResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogNineLotteryResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_result, null, false, component);
    }

    @Deprecated
    public static DialogNineLotteryResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails unless view is the root of this layout.
        return (DialogNineLotteryResultBinding)bind(component, view, R.layout.dialog_nine_lottery_result);
    }
}
