/*
 * Declares the reward result dialog's four views and three nullable values, handler, red and exp,
 * which subclasses store through the abstract setters. Each getter returns the last value set,
 * null before any. Nothing here writes the values into tvRed, tvExp or btnContinue. That is left
 * to the subclass.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.plays.dialog.EnvelopeRewardResultDialog;

/** Binding for R.layout.dialog_envelope_reward_result: the packet's money and exp, and the continue button. */
public abstract class DialogEnvelopeRewardResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnContinue;

    /**
     * A ConstraintLayout Group: setting its visibility shows or hides all the views it references
     * together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView tvExp;

    @NonNull
    public final TextView tvRed;

    @Nullable
    protected EnvelopeRewardResultDialog.ContinueHandler mHandler;
    @Nullable
    protected String mRed;
    /**
     * Boxed, so null can stand for no exp value, distinct from 0.
     */
    @Nullable
    protected Integer mExp;

    /**
     * The subclass passes views in this parameter order from its slot array.
     */
    protected DialogEnvelopeRewardResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnContinue, Group group, TextView tvExp, TextView tvRed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.group = group;
        this.tvExp = tvExp;
        this.tvRed = tvRed;
    }

    public abstract void setHandler(@Nullable EnvelopeRewardResultDialog.ContinueHandler handler);

    public abstract void setRed(@Nullable String red);

    public abstract void setExp(@Nullable Integer exp);

    @Nullable
    public EnvelopeRewardResultDialog.ContinueHandler getHandler() {
        return mHandler;
    }

    @Nullable
    public String getRed() {
        return mRed;
    }

    @Nullable
    public Integer getExp() {
        return mExp;
    }
}
