/*
 * Declares the abstract binding for the gold-coin withdraw layout. The inflate method passes the
 * layout id and the default binding component to ViewDataBinding.inflateInternal, and bind
 * attaches to a view that already holds that layout. Only rvRedPaper is public here: the subclass
 * keeps the text views private and does the binding. The click handler and view model given to the
 * abstract setters are read back through the getters.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.GoldCoinFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * Binding for R.layout.fragment_gold_coin: the gold-ingot withdraw page (balance, amounts, WeChat /
 * Alipay, withdraw button).
 */
public abstract class FragmentGoldCoinBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRedPaper;

    /**
     * Holds whatever setClick last stored. It stays null until a handler is given, and until then
     * the subclass ignores taps.
     */
    @Nullable
    protected GoldCoinFragment.WithdrawClickHandler mClick;

    @Nullable
    protected RedPaperViewModel mVm;

    protected FragmentGoldCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvRedPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRedPaper = rvRedPaper;
    }

    public abstract void setClick(@Nullable GoldCoinFragment.WithdrawClickHandler click);

    @Nullable
    public GoldCoinFragment.WithdrawClickHandler getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable RedPaperViewModel vm);

    @Nullable
    public RedPaperViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentGoldCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root may be null. When attachToRoot is true the new view is added to root.
        return ViewDataBinding.<FragmentGoldCoinBinding>inflateInternal(inflater, R.layout.fragment_gold_coin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGoldCoinBinding bind(@NonNull View view) {
        // The cast assumes that the view was inflated from fragment_gold_coin.
        return (FragmentGoldCoinBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gold_coin);
    }
}
