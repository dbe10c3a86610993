/*
 * Abstract binding for dialog_unlock_success. It exposes the seven mapped views as public finals
 * and one bindable variable, the click callback, whose setter the subclass supplies. Callers
 * either inflate the layout or bind a view that already exists. The non-deprecated overloads pass
 * the default DataBindingComponent to the deprecated ones, which call inflateInternal or
 * ViewDataBinding.bind with the layout id.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaUnlockSuccessDialog;

/**
 * Binding for R.layout.dialog_unlock_success: the episodes unlocked, the gold and yuanbao paid, the
 * progress and the confirm/cancel buttons.
 */
public abstract class DialogUnlockSuccessBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvGold;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYb;

    /**
     * The subclass's executeBindings reads this field to wire confirm and cancel. getClickCallback
     * returns it, which is null until set.
     */
    @Bindable
    protected DramaUnlockSuccessDialog.ClickCallback mClickCallback;

    protected DialogUnlockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnConfirm, ProgressBar progressBar, TextView tvDesc, TextView tvGold, TextView tvProgress,
            TextView tvTitle, TextView tvYb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvGold = tvGold;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
        this.tvYb = tvYb;
    }

    public abstract void setClickCallback(@Nullable DramaUnlockSuccessDialog.ClickCallback clickCallback);

    @Nullable
    public DramaUnlockSuccessDialog.ClickCallback getClickCallback() {
        return mClickCallback;
    }

    @NonNull
    public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUnlockSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogUnlockSuccessBinding>inflateInternal(inflater, R.layout.dialog_unlock_success, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogUnlockSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by layout id through the component and narrows it to this type.
        return (DialogUnlockSuccessBinding)bind(component, view, R.layout.dialog_unlock_success);
    }
}
