/*
 * Declares the views and variables of fragment_red_paper_dialog: the list stays public, while the
 * click handler and view model are held in protected fields and set through abstract setters. A
 * caller inflates or binds through the static methods, then sets both variables. The getters
 * return whatever was last set, null included.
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
import com.brivalio.v.show.ui.fragment.RedPaperDialogFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * Binding for R.layout.fragment_red_paper_dialog: a page of the withdraw sheet (balance, amounts,
 * WeChat / Alipay, withdraw button).
 */
public abstract class FragmentRedPaperDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRedPaper;

    /**
     * Read when a tap arrives, so swapping it needs no rebind.
     */
    @Nullable
    protected RedPaperDialogFragment.WithdrawClickHandler mClick;

    /**
     * Source of the sheet's texts and states; null leaves the views untouched.
     */
    @Nullable
    protected RedPaperViewModel mVm;

    protected FragmentRedPaperDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvRedPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRedPaper = rvRedPaper;
    }

    /**
     * Implementations store the handler; with null, taps are ignored.
     */
    public abstract void setClick(@Nullable RedPaperDialogFragment.WithdrawClickHandler click);

    @Nullable
    public RedPaperDialogFragment.WithdrawClickHandler getClick() {
        return mClick;
    }

    /**
     * Implementations subscribe to the model and schedule a rebind.
     */
    public abstract void setVm(@Nullable RedPaperViewModel vm);

    @Nullable
    public RedPaperViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentRedPaperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates with the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentRedPaperDialogBinding>inflateInternal(inflater, R.layout.fragment_red_paper_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRedPaperDialogBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_red_paper_dialog layout.
        return (FragmentRedPaperDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_paper_dialog);
    }
}
