/*
 * Declares the views and variables of the wallet layout that the generated implementation fills
 * in. It exposes four views to callers, plus a click handler and a view model that the subclass
 * stores through the abstract setters. Callers obtain an instance with inflate or bind, both using
 * the default binding component, and read the views straight from the public fields.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment;
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_withdraw_deposit: the wallet page (card, red paper / gold switch,
 * withdraw button, the daily tasks below).
 */
public abstract class FragmentWithdrawDepositBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final View switchBg;

    @Nullable
    protected WithdrawDepositFragment.ProxyClick mClick;

    @Nullable
    protected WithdrawDepositViewModel mViewModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding. The four views are stored exactly as the
     * subclass looked them up.
     */
    protected FragmentWithdrawDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBg, ImageView ivHead, SmartRefreshLayout refreshLayout, View switchBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivHead = ivHead;
        this.refreshLayout = refreshLayout;
        this.switchBg = switchBg;
    }

    public abstract void setClick(@Nullable WithdrawDepositFragment.ProxyClick click);

    @Nullable
    public WithdrawDepositFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable WithdrawDepositViewModel viewModel);

    @Nullable
    public WithdrawDepositViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentWithdrawDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates R.layout.fragment_withdraw_deposit. With attachToRoot false, root only supplies
        // layout params and the view is not added to it.
        return ViewDataBinding.<FragmentWithdrawDepositBinding>inflateInternal(inflater, R.layout.fragment_withdraw_deposit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWithdrawDepositBinding bind(@NonNull View view) {
        // view must come from this same layout; the generic result of bind is cast to this type.
        return (FragmentWithdrawDepositBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_withdraw_deposit);
    }
}
