/*
 * Holds the views of the fragment_clock_in layout together with two bindable variables: a click
 * proxy from ClockInFragment and a ClockInViewModel. It offers static factories that inflate the
 * layout or bind an existing tree. The short factories add DataBindingUtil's default component and
 * go to the deprecated overloads, which call into ViewDataBinding with the fixed layout id. The
 * view fields are final and set once. The two variables are the changing state: the getters here
 * read them back, and the subclass's setters store them. Callers therefore set both after
 * inflating, before the views depend on them.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.ClockInFragment;
import com.brivalio.v.show.viewmodel.ClockInViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_clock_in: the clock-in page: the days, the progress, the action button,
 * the reminder switch and the guide ad's container.
 */
public abstract class FragmentClockInBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final FrameLayout guideTarget;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvClockIn;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final SwitchCompat switchRemind;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvSuccessNum;

    /**
     * The click proxy passed to setClick. It is null until assigned, and getClick returns whatever
     * it holds.
     */
    @Bindable
    protected ClockInFragment.ProxyClick mClick;

    /**
     * The view model passed to setVm. It stays null until assigned, so getVm can return null
     * before setup.
     */
    @Bindable
    protected ClockInViewModel mVm;

    /**
     * The ten views are stored once in the given order. _localFieldCount tells the base class how
     * many observable fields the subclass will track, and neither variable is set here.
     */
    protected FragmentClockInBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView actionButton, FrameLayout guideTarget, ProgressBar progress, RecyclerView rvClockIn,
            SmartRefreshLayout smartRefresh, SwitchCompat switchRemind, TextView tvAmount, TextView tvProgress,
            TextView tvRule, TextView tvSuccessNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.guideTarget = guideTarget;
        this.progress = progress;
        this.rvClockIn = rvClockIn;
        this.smartRefresh = smartRefresh;
        this.switchRemind = switchRemind;
        this.tvAmount = tvAmount;
        this.tvProgress = tvProgress;
        this.tvRule = tvRule;
        this.tvSuccessNum = tvSuccessNum;
    }

    /**
     * Abstract, so the subclass can store the proxy and schedule its own update; null is accepted.
     */
    public abstract void setClick(@Nullable ClockInFragment.ProxyClick click);

    /**
     * Returns the stored proxy without any check, which means null before setClick has run.
     */
    @Nullable
    public ClockInFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Abstract like setClick; a null view model is accepted.
     */
    public abstract void setVm(@Nullable ClockInViewModel vm);

    /**
     * Returns the stored view model as it is, which means null until setVm has run.
     */
    @Nullable
    public ClockInViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the tree to root. With false, root only
        // supplies layout parameters, which fits a fragment returning its view without attaching
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the top view's layout parameters are not resolved against
        // any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentClockInBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_clock_in inflation, because the layout id used
        // below selects the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both inflate routes end here, with the layout id fixed and a component that may be null.
        return ViewDataBinding.<FragmentClockInBinding>inflateInternal(inflater, R.layout.fragment_clock_in, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Like the overload above, with no parent and no attaching.
        return ViewDataBinding.<FragmentClockInBinding>inflateInternal(inflater, R.layout.fragment_clock_in, null, false, component);
    }

    @Deprecated
    public static FragmentClockInBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base ViewDataBinding that the helper returns to this type.
        return (FragmentClockInBinding)bind(component, view, R.layout.fragment_clock_in);
    }
}
