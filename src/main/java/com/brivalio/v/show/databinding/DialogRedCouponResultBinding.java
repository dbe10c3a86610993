/*
 * Abstract binding for the red-coupon result dialog. It holds the seven mapped views as public
 * finals, plus two variables whose setters the subclass supplies: a click handler and a video
 * flag. The getters return the last value set, and null before any set.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.plays.dialog.RedCouponResultDialog;

/** Binding for R.layout.dialog_red_coupon_result: the coupon's money and title, the video button row and close. */
public abstract class DialogRedCouponResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView adButtomText;

    @NonNull
    public final TextView baodiText;

    @NonNull
    public final ConstraintLayout clCouponBtn;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    @Nullable
    protected RedCouponResultDialog.ClickHandler mHandler;
    /**
     * The subclass treats null like false when it decides whether the video icon is shown.
     */
    @Nullable
    protected Boolean mVideo;

    protected DialogRedCouponResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView adButtomText, TextView baodiText, ConstraintLayout clCouponBtn, ImageView ivClose,
            ImageView ivVideo, TextView tvMoney, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adButtomText = adButtomText;
        this.baodiText = baodiText;
        this.clCouponBtn = clCouponBtn;
        this.ivClose = ivClose;
        this.ivVideo = ivVideo;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    public abstract void setHandler(@Nullable RedCouponResultDialog.ClickHandler handler);

    public abstract void setVideo(@Nullable Boolean video);

    @Nullable
    public RedCouponResultDialog.ClickHandler getHandler() {
        return mHandler;
    }

    @Nullable
    public Boolean getVideo() {
        return mVideo;
    }
}
