/*
 * Declares the drama circle red packet dialog's views and four @Bindable variables that a subclass
 * turns into view state. Callers create it through the static methods, then set response,
 * callback, clickCallback and showAd. In the concrete class each setter marks its own dirty bit,
 * so the next bind updates only the views tied to it. Each getter returns the last value set, null
 * until then.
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
import com.brivalio.v.show.ui.dialog.DramaCircleRedDialog;
import com.garrilix.common.bean.drama.DramaCircleRedBean;
import com.garrilix.common.network.ApiResponse;
import com.garrilix.common.network.RetryListener;

/**
 * Binding for R.layout.dialog_drama_circle_red: the drama circle red packet's texts, progress, retry
 * line and watch-video button.
 */
public abstract class DialogDramaCircleRedBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnOpen;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvMaxGold;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTapTextOne;

    @NonNull
    public final TextView tvTapTextTwo;

    /** The layout includes no retry layout of its own. */
    @Nullable
    public final ViewDataBinding rootBinding = null;

    /**
     * The latest request result. The concrete binding reads only its status and shows the retry
     * line when that status is ERROR.
     */
    @Bindable
    protected ApiResponse<DramaCircleRedBean> mResponse;

    /**
     * Runs when the retry line is tapped. Null leaves that line with no click listener.
     */
    @Bindable
    protected RetryListener mCallback;

    /**
     * Receives the close and watch-video taps. Null removes both listeners.
     */
    @Bindable
    protected DramaCircleRedDialog.ClickCallback mClickCallback;

    /**
     * Null counts as showing ads: only Boolean.FALSE switches the button to its other label.
     */
    @Bindable
    protected Boolean mShowAd;

    /**
     * The subclass passes views in this parameter order, picked from its slot array.
     */
    protected DialogDramaCircleRedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnOpen, ProgressBar progressBar, TextView tvDesc, TextView tvMaxGold, TextView tvProgress,
            TextView tvTapTextOne, TextView tvTapTextTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpen = btnOpen;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvMaxGold = tvMaxGold;
        this.tvProgress = tvProgress;
        this.tvTapTextOne = tvTapTextOne;
        this.tvTapTextTwo = tvTapTextTwo;
    }

    /**
     * Implementations mark the response dirty and request a rebind, or the retry line would keep
     * its old visibility.
     */
    public abstract void setResponse(@Nullable ApiResponse<DramaCircleRedBean> response);

    @Nullable
    public ApiResponse<DramaCircleRedBean> getResponse() {
        return mResponse;
    }

    public abstract void setCallback(@Nullable RetryListener callback);

    @Nullable
    public RetryListener getCallback() {
        return mCallback;
    }

    public abstract void setClickCallback(@Nullable DramaCircleRedDialog.ClickCallback clickCallback);

    @Nullable
    public DramaCircleRedDialog.ClickCallback getClickCallback() {
        return mClickCallback;
    }

    public abstract void setShowAd(@Nullable Boolean showAd);

    @Nullable
    public Boolean getShowAd() {
        return mShowAd;
    }

    @NonNull
    public static DialogDramaCircleRedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Adds the default component and inflates through the deprecated overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDramaCircleRedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDramaCircleRedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_drama_circle_red and returns the concrete binding data binding pairs
        // with that layout.
        return ViewDataBinding.<DialogDramaCircleRedBinding>inflateInternal(inflater, R.layout.dialog_drama_circle_red, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogDramaCircleRedBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from dialog_drama_circle_red instead of inflating a
        // new one.
        return (DialogDramaCircleRedBinding)bind(component, view, R.layout.dialog_drama_circle_red);
    }
}
