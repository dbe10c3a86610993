/*
 * Declares the abstract binding for the nine-cell lottery layout. It holds six views as public
 * final fields, which the subclass constructor fills once from the slots that mapBindings returns.
 * The layout has no variables, so callers fill and update these views directly. Every inflate and
 * bind overload reaches ViewDataBinding with the fragment_nine_lottery layout id. The
 * non-deprecated ones pass the default binding component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.fragment_nine_lottery: the nine-grid: its cells, the start button, the countdown and the close button.
 */
public abstract class FragmentNineLotteryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView countDownTv;

    @NonNull
    public final FrameLayout grid;

    /**
     * The cells are shown by a GridView, so their content comes from an adapter that the caller
     * sets, not from this binding.
     */
    @NonNull
    public final GridView lotteryList;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView startIv;

    /**
     * The arguments follow the subclass's slot order from 1 to 6. Change both together.
     */
    protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeIv, TextView countDownTv, FrameLayout grid, GridView lotteryList, FrameLayout rootLayout, ImageView startIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.countDownTv = countDownTv;
        this.grid = grid;
        this.lotteryList = lotteryList;
        this.rootLayout = rootLayout;
        this.startIv = startIv;
    }

    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and does not attach, so the caller adds the returned root
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNineLotteryBinding bind(@NonNull View view) {
        // view must be the root of an inflated fragment_nine_lottery layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root may be null. When attachToRoot is true the new view is added to root.
        return ViewDataBinding.<FragmentNineLotteryBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentNineLotteryBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery, null, false, component);
    }

    @Deprecated
    public static FragmentNineLotteryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view carries this layout.
        return (FragmentNineLotteryBinding)bind(component, view, R.layout.fragment_nine_lottery);
    }
}
