package com.brivalio.v.show.plays.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.common.bean.RewardVideoParam;

import unnamed.AdDisplayManager;

/**
 * The base of the plain dialog fragments: inflates getLayoutId(), hands the view to initView, then
 * applies cancelable and the subclass's key listener; closes itself and shows reward videos for them.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected String tag = getClass().getSimpleName();
    protected String pageName;
    protected Activity activity;
    protected boolean cancelable;

    protected abstract int getLayoutId();

    protected abstract void initView(View self);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View self = inflater.inflate(getLayoutId(), container, false);
        initView(self);
        setCancelable(cancelable);
        setupKeyListener();
        return self;
    }

    /** Sets the dialog's key listener; none by default. */
    protected void setupKeyListener() {
    }

    protected void dismissDialog(boolean closed) {
        dismissAllowingStateLoss();
    }

    protected void requestRewardVideo(RewardVideoParam param) {
        AdDisplayManager.showRewardVideoWithParam(activity, param, null, null);
    }
}
