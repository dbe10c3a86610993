/*
 * Gives typed access to the five views of a mine-menu row and holds the MineBean.MineItem that
 * drives them. Callers create the binding with inflate or bind, which all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_mine. They then hand the data over
 * with setMineItem, and the subclass turns that item into view state.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.garrilix.common.bean.MineBean;

/**
 * Binding for R.layout.item_mine: a row of the mine page's menu (icon, text, the update notice dot, the cache size, the click-sound switch).
 */
public abstract class ItemMineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvText;

    @NonNull
    public final View vNotice;

    @NonNull
    public final android.widget.TextView tvCacheSize;

    @NonNull
    public final android.widget.CheckBox cbBtn;

    /**
     * Marked as an observable property for data binding. getMineItem returns whatever setMineItem
     * last stored, and null before the first call.
     */
    @Bindable
    protected MineBean.MineItem mMineItem;

    /**
     * The five views are stored as passed in; _localFieldCount goes to ViewDataBinding.
     */
    protected ItemMineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvText, View vNotice, android.widget.TextView tvCacheSize, android.widget.CheckBox cbBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvText = tvText;
        this.vNotice = vNotice;
        this.tvCacheSize = tvCacheSize;
        this.cbBtn = cbBtn;
    }

    /**
     * Implemented by the subclass, which stores the item in mMineItem and schedules the rebind.
     */
    public abstract void setMineItem(@Nullable MineBean.MineItem mineItem);

    @Nullable
    public MineBean.MineItem getMineItem() {
        return mMineItem;
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and unattached: the deprecated two-argument overload passes null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMineBinding>inflateInternal(inflater, R.layout.item_mine, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMineBinding>inflateInternal(inflater, R.layout.item_mine, null, false, component);
    }

    @Deprecated
    public static ItemMineBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic bind result; view should come from inflating R.layout.item_mine.
        return (ItemMineBinding)bind(component, view, R.layout.item_mine);
    }
}
