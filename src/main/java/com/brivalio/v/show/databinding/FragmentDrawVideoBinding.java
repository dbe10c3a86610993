/*
 * Abstract binding type for the draw-video page. It keeps final references to nineteen views: the
 * feed container, the barrage view, balance and scene texts, the sign-in icon and amount, the skip
 * countdown bar, the guide animation, and the layers and targets used by the reward effect. It
 * also declares two bindable variables, the HomeDrawVideoFragment and the HomeDrawVideoViewModel.
 * The setters are abstract so the concrete subclass decides how each change reaches the views,
 * while the getters return the stored fields. Only two static entry points exist, inflate with a
 * parent and bind, both going through ViewDataBinding with R.layout.fragment_draw_video.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment;
import com.brivalio.v.show.ui.view.BarrageView;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

/**
 * Binding for R.layout.fragment_draw_video: the draw-video page: the feed's container, the barrage,
 * the balances, the yuanbao and sign-in icons, the countdown bar, the reward effect layer.
 */
public abstract class FragmentDrawVideoBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout animLayer;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final FrameLayout drawVideoLay;

    @NonNull
    public final ImageView flyCoinIv;

    @NonNull
    public final ImageView flyCoinTarget;

    @NonNull
    public final ImageView flyRedIv;

    @NonNull
    public final ImageView flyRedTarget;

    @NonNull
    public final View loadingView;

    @NonNull
    public final View newUserRedView;

    @NonNull
    public final View pulseViewA;

    @NonNull
    public final View pulseViewB;

    @NonNull
    public final TextView sceneOneView;

    @NonNull
    public final TextView sceneTwoView;

    @NonNull
    public final ImageView signIconView;

    @NonNull
    public final TextView signMoneyTv;

    @NonNull
    public final TextView skipCountdownTv;

    @NonNull
    public final LinearLayout skipLayout;

    @NonNull
    public final LottieAnimationView txGuideView;

    @NonNull
    public final BarrageView videoView;

    /**
     * Target of the click listeners the subclass installs; set through setFragment, and a null
     * value removes those listeners on the next rebind.
     */
    @Bindable
    protected HomeDrawVideoFragment mFragment;

    /**
     * Source of the live data the subclass observes; its current values are copied into the texts
     * on each rebind.
     */
    @Bindable
    protected HomeDrawVideoViewModel mVm;

    /**
     * Parameters follow the field order, and the subclass passes each view from its mapped slot,
     * so reordering here means reordering the subclass's arguments too.
     */
    protected FragmentDrawVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout animLayer, ImageView closeIv, FrameLayout drawVideoLay, ImageView flyCoinIv, ImageView flyCoinTarget, ImageView flyRedIv, ImageView flyRedTarget, View loadingView, View newUserRedView, View pulseViewA, View pulseViewB, TextView sceneOneView, TextView sceneTwoView, ImageView signIconView, TextView signMoneyTv, TextView skipCountdownTv, LinearLayout skipLayout, LottieAnimationView txGuideView, BarrageView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animLayer = animLayer;
        this.closeIv = closeIv;
        this.drawVideoLay = drawVideoLay;
        this.flyCoinIv = flyCoinIv;
        this.flyCoinTarget = flyCoinTarget;
        this.flyRedIv = flyRedIv;
        this.flyRedTarget = flyRedTarget;
        this.loadingView = loadingView;
        this.newUserRedView = newUserRedView;
        this.pulseViewA = pulseViewA;
        this.pulseViewB = pulseViewB;
        this.sceneOneView = sceneOneView;
        this.sceneTwoView = sceneTwoView;
        this.signIconView = signIconView;
        this.signMoneyTv = signMoneyTv;
        this.skipCountdownTv = skipCountdownTv;
        this.skipLayout = skipLayout;
        this.txGuideView = txGuideView;
        this.videoView = videoView;
    }

    /**
     * The subclass marks a dirty bit and schedules a rebind so the click listeners follow the new
     * fragment.
     */
    public abstract void setFragment(@Nullable HomeDrawVideoFragment fragment);

    @Nullable
    public HomeDrawVideoFragment getFragment() {
        return mFragment;
    }

    /**
     * The subclass also starts observing the view model's live data, which happens only if a
     * lifecycle owner is already set.
     */
    public abstract void setVm(@Nullable HomeDrawVideoViewModel vm);

    @Nullable
    public HomeDrawVideoViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentDrawVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from fragment_draw_video instead of inflating a new one.
     */
    public static FragmentDrawVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDrawVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDrawVideoBinding>inflateInternal(inflater, R.layout.fragment_draw_video, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentDrawVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDrawVideoBinding)bind(component, view, R.layout.fragment_draw_video);
    }
}
