/*
 * Holds ten view references of the episode unlock dialog and the UnlockActions variable that the
 * concrete binding calls on taps. Creation goes through the static methods. The short overloads
 * add the default component, and the deprecated ones inflate or bind against
 * dialog_drama_unlock_iaa and return the subclass paired with that layout. Until actions is set,
 * taps on the bound controls do nothing, since the concrete listeners return early on null.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog;

/**
 * Binding for R.layout.dialog_drama_unlock_iaa: the episode unlock dialog (the drama, the unlock
 * button with its countdown, the verification page) and its UnlockActions.
 */
public abstract class DialogDramaUnlockIaaBinding extends ViewDataBinding {

    @NonNull
    public final WebView behaviorWebView;

    @NonNull
    public final TextView btnUnlock;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LottieAnimationView lottieShouzhi;

    @NonNull
    public final TextView tvBehaviorUnlockHint;

    @NonNull
    public final TextView tvDowntime;

    @NonNull
    public final TextView tvDramaTitle;

    @NonNull
    public final TextView tvTakeMaxRedpaperHint;

    @NonNull
    public final TextView tvWatchAdHint;

    /**
     * The concrete listeners read this at tap time, not at bind time, so replacing it redirects
     * the next tap without a rebind.
     */
    @Bindable
    protected DramaIaaUnlockDialog.UnlockActions mActions;

    /**
     * The subclass passes these views in this order from its slot array. A mismatch would hand a
     * field the wrong view or fail the cast.
     */
    protected DialogDramaUnlockIaaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView behaviorWebView, TextView btnUnlock, ImageView ivClose, ImageView ivCover,
            LottieAnimationView lottieShouzhi, TextView tvBehaviorUnlockHint, TextView tvDowntime,
            TextView tvDramaTitle, TextView tvTakeMaxRedpaperHint, TextView tvWatchAdHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.behaviorWebView = behaviorWebView;
        this.btnUnlock = btnUnlock;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.lottieShouzhi = lottieShouzhi;
        this.tvBehaviorUnlockHint = tvBehaviorUnlockHint;
        this.tvDowntime = tvDowntime;
        this.tvDramaTitle = tvDramaTitle;
        this.tvTakeMaxRedpaperHint = tvTakeMaxRedpaperHint;
        this.tvWatchAdHint = tvWatchAdHint;
    }

    /**
     * The concrete setter stores the value and notifies observers under the ctrl property id.
     */
    public abstract void setActions(@Nullable DramaIaaUnlockDialog.UnlockActions actions);

    @Nullable
    public DramaIaaUnlockDialog.UnlockActions getActions() {
        return mActions;
    }

    @NonNull
    public static DialogDramaUnlockIaaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Adds the default component and inflates through the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDramaUnlockIaaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller is left to place the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDramaUnlockIaaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDramaUnlockIaaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_drama_unlock_iaa into root, attaching only when attachToRoot is true.
        return ViewDataBinding.<DialogDramaUnlockIaaBinding>inflateInternal(inflater, R.layout.dialog_drama_unlock_iaa, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogDramaUnlockIaaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's XML layout params are not resolved against any parent.
        return ViewDataBinding.<DialogDramaUnlockIaaBinding>inflateInternal(inflater, R.layout.dialog_drama_unlock_iaa, null, false, component);
    }

    @Deprecated
    public static DialogDramaUnlockIaaBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from dialog_drama_unlock_iaa instead of inflating a
        // new one.
        return (DialogDramaUnlockIaaBinding)bind(component, view, R.layout.dialog_drama_unlock_iaa);
    }
}
