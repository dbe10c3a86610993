/*
 * Declares the views and state that the withdraw-fail dialog binding exposes. The Impl subclass
 * fills the view fields from the inflated layout and implements the three setters. The protected
 * fields hold the last values set, and the getters return them unchanged.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.plays.dialog.EnvelopeWithdrawFailDialog;

/** Binding for R.layout.dialog_envelope_withdraw_fail: the unbound-account prompt of a red-packet withdrawal. */
public abstract class DialogEnvelopeWithdrawFailBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvTitle;

    /**
     * The Impl's close and confirm listeners read this at click time, so changing it needs no
     * rebind.
     */
    @Nullable
    protected EnvelopeWithdrawFailDialog.ActionHandler mHandler;
    /**
     * Only the value 1 selects the WeChat texts. Null or any other number selects the Alipay ones.
     */
    @Nullable
    protected Integer mWithdrawWay;
    /**
     * The Impl's checkbox listener also writes this field when the user ticks the box, so
     * getChecked follows the user's choice. Null is shown as unchecked.
     */
    @Nullable
    protected Boolean mChecked;

    protected DialogEnvelopeWithdrawFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, CheckBox cbAgree, ImageView ivClose, TextView tvConfirm, TextView tvProtocol,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.cbAgree = cbAgree;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvProtocol = tvProtocol;
        this.tvTitle = tvTitle;
    }

    public abstract void setHandler(@Nullable EnvelopeWithdrawFailDialog.ActionHandler handler);

    public abstract void setWithdrawWay(@Nullable Integer withdrawWay);

    public abstract void setChecked(@Nullable Boolean checked);

    @Nullable
    public EnvelopeWithdrawFailDialog.ActionHandler getHandler() {
        return mHandler;
    }

    @Nullable
    public Integer getWithdrawWay() {
        return mWithdrawWay;
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }
}
