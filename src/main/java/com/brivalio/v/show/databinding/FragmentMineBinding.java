/*
 * Declares the abstract binding for the mine page layout. The subclass constructor fills the views
 * as public final fields once, and includeTitle is the nested binding of the included default
 * page. Four bindable variables are stored through abstract setters: the ApiResponse of MineBean,
 * the avatar address string, the RetryListener and the ClickProxy. The subclass implements those
 * setters to mark each value dirty and request a rebind, and the getters just return the stored
 * value. Every static inflate and bind ends in ViewDataBinding with the fragment_mine layout id.
 * The non-deprecated overloads supply the default binding component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.common.bean.MineBean;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.ApiResponse;
import com.garrilix.common.network.RetryListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivalio.v.show.ui.fragment.MineFragment;

/**
 * Binding for R.layout.fragment_mine: the mine page (status bar space, title bar, the error page, the user's avatar, name and id, the member card and the menu list).
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flStatusBar;

    @NonNull
    public final TitleBar titleBar;

    /**
     * This is a binding object rather than a view. The included layout's own views and variables
     * are reached through it, and the subclass passes the error text and the retry listener down
     * to it.
     */
    @NonNull
    public final LayoutDefaultPageBinding includeTitle;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.ImageView ivUserImg;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvUserId;

    @NonNull
    public final android.widget.ImageView ivMemberBg;

    @NonNull
    public final android.widget.ImageView ivMemberTag;

    @NonNull
    public final android.widget.TextView tvMemberLevel;

    @NonNull
    public final android.widget.TextView tvMemberDesc;

    @NonNull
    public final ShapeButton btnMemberAction;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Only a response whose status is ERROR puts its description on the included page. Any other
     * response, or null, sends null there.
     */
    @Bindable
    protected ApiResponse<MineBean> mData;

    /**
     * Loaded into ivUserImg only when it is neither null nor empty.
     */
    @Bindable
    protected String mUserImg;

    @Bindable
    protected RetryListener mCallback;

    @Bindable
    protected MineFragment.ClickProxy mClick;

    /**
     * The parameters arrive in the order in which the subclass reads its slot array. Adding a view
     * means changing both lists together.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flStatusBar, TitleBar titleBar, LayoutDefaultPageBinding includeTitle, SmartRefreshLayout refreshLayout, android.widget.ImageView ivUserImg, android.widget.TextView tvName, android.widget.TextView tvUserId, android.widget.ImageView ivMemberBg, android.widget.ImageView ivMemberTag, android.widget.TextView tvMemberLevel, android.widget.TextView tvMemberDesc, ShapeButton btnMemberAction, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flStatusBar = flStatusBar;
        this.titleBar = titleBar;
        this.includeTitle = includeTitle;
        this.refreshLayout = refreshLayout;
        this.ivUserImg = ivUserImg;
        this.tvName = tvName;
        this.tvUserId = tvUserId;
        this.ivMemberBg = ivMemberBg;
        this.ivMemberTag = ivMemberTag;
        this.tvMemberLevel = tvMemberLevel;
        this.tvMemberDesc = tvMemberDesc;
        this.btnMemberAction = btnMemberAction;
        this.rvList = rvList;
    }

    public abstract void setData(@Nullable ApiResponse<MineBean> data);

    @Nullable
    public ApiResponse<MineBean> getData() {
        return mData;
    }

    public abstract void setUserImg(@Nullable String userImg);

    @Nullable
    public String getUserImg() {
        return mUserImg;
    }

    public abstract void setCallback(@Nullable RetryListener callback);

    @Nullable
    public RetryListener getCallback() {
        return mCallback;
    }

    public abstract void setClick(@Nullable MineFragment.ClickProxy click);

    @Nullable
    public MineFragment.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component on to the deprecated overload, which does the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the layout is inflated with a null root and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        // view must be the root of an inflated fragment_mine layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // component is passed as the binding component, and the annotation allows null.
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }

    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view carries this layout.
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
