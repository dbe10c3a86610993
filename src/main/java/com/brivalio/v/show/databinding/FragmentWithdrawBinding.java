/*
 * Exposes the views of fragment_withdraw, among them an included layout's binding, and a @Bindable
 * click handler that an implementing class stores through setClick. A caller inflates the layout
 * or binds an existing root through the static methods, then sets the handler; the plain overloads
 * add the default component and call the deprecated ones, which work through ViewDataBinding. The
 * view fields are final, so each keeps the same view for the binding's whole life.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawFragment;

/**
 * Binding for R.layout.fragment_withdraw: the wallet's withdraw sheet (balance, amount grid, level hint,
 * the speed-up result). Close, details and withdraw go to the click handler.
 */
public abstract class FragmentWithdrawBinding extends ViewDataBinding {

    /**
     * An image view found by id and kept for the fragment to drive.
     */
    @NonNull
    public final ImageView ivAnim;

    @NonNull
    public final ImageView levelDiffBgIv;

    /**
     * Text shown over levelDiffBgIv; this binding never writes it.
     */
    @NonNull
    public final TextView levelDiffTv;

    /**
     * The amount grid; its adapter is attached outside this binding.
     */
    @NonNull
    public final RecyclerView recycler;

    /**
     * The included layout's own binding, typed as AddMoneyAnimBinding; its views are reached
     * through it rather than through fields here.
     */
    @NonNull
    public final AddMoneyAnimBinding resultLayout;

    @NonNull
    public final TextView tvActTips;

    /**
     * Balance text; this class never sets it, so the fragment must fill it.
     */
    @NonNull
    public final TextView tvUserMoney;

    /**
     * Read back by getClick exactly as last set; null until setClick runs.
     */
    @Bindable
    protected WithdrawFragment.ClickHandler mClick;

    /**
     * Only the subclass calls this, passing views and the included binding already resolved.
     */
    protected FragmentWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAnim, ImageView levelDiffBgIv, TextView levelDiffTv, RecyclerView recycler,
            AddMoneyAnimBinding resultLayout, TextView tvActTips, TextView tvUserMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAnim = ivAnim;
        this.levelDiffBgIv = levelDiffBgIv;
        this.levelDiffTv = levelDiffTv;
        this.recycler = recycler;
        this.resultLayout = resultLayout;
        this.tvActTips = tvActTips;
        this.tvUserMoney = tvUserMoney;
    }

    /**
     * Implementations store the handler that close, details and withdraw taps go to.
     */
    public abstract void setClick(@Nullable WithdrawFragment.ClickHandler click);

    @Nullable
    public WithdrawFragment.ClickHandler getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root supplies layout parameters only.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWithdrawBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_withdraw layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends up here.
        return ViewDataBinding.<FragmentWithdrawBinding>inflateInternal(inflater, R.layout.fragment_withdraw, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWithdrawBinding>inflateInternal(inflater, R.layout.fragment_withdraw, null, false, component);
    }

    @Deprecated
    public static FragmentWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_withdraw.
        return (FragmentWithdrawBinding)bind(component, view, R.layout.fragment_withdraw);
    }
}
