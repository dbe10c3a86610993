/*
 * Declares the views and variables of fragment_red_paper: the list stays public, while the click
 * handler and view model are held in protected fields and set through abstract setters. A caller
 * inflates or binds the layout through the static methods, then sets both variables on the
 * returned binding. The getters read back exactly what was last set, including null.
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
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * Binding for R.layout.fragment_red_paper: the red-paper withdraw page (balance, amounts, WeChat /
 * Alipay, withdraw button, today's prompt).
 */
public abstract class FragmentRedPaperBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRedPaper;

    /**
     * Read at tap time, not copied into views, so replacing it takes effect on the next tap
     * without a rebind.
     */
    @Nullable
    protected RedPaperFragment.WithdrawClickHandler mClick;

    /**
     * Source of every text and state on the page; null leaves the views as they are.
     */
    @Nullable
    protected RedPaperViewModel mViewModel;

    protected FragmentRedPaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvRedPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRedPaper = rvRedPaper;
    }

    /**
     * Implementations store the handler; a null handler makes taps do nothing.
     */
    public abstract void setClick(@Nullable RedPaperFragment.WithdrawClickHandler click);

    @Nullable
    public RedPaperFragment.WithdrawClickHandler getClick() {
        return mClick;
    }

    /**
     * Implementations subscribe to the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable RedPaperViewModel viewModel);

    @Nullable
    public RedPaperViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRedPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates with the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentRedPaperBinding>inflateInternal(inflater, R.layout.fragment_red_paper, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRedPaperBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_red_paper layout.
        return (FragmentRedPaperBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_paper);
    }
}
