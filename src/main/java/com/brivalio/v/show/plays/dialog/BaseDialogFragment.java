/*
 * Shared base for the plain dialog fragments. onAttach saves the host context and activity, and
 * onCreateView inflates getLayoutId() without attaching it. onViewCreated passes the view to
 * initView before applying cancelable and calling setupKeyListener, so subclasses find their views
 * and set cancelable in initView. closeDialog dismisses while allowing state loss, and
 * requestRewardVideo hands a parameter to AdDisplayManager along with the saved activity.
 */
package com.brivalio.v.show.plays.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.common.bean.RewardVideoParam;

import unnamed.AdDisplayManager;

/**
 * The base of the plain dialog fragments (red packets, gold, reminders): inflates getLayoutId(), hands
 * the view to initView, applies cancelable and the subclass's key listener, and keeps what its
 * subclasses share (host context and activity, page name, event id); closes itself and shows reward
 * videos for them.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
    protected Activity activity;
    /**
     * Computed at construction from the runtime class, so each subclass gets its own simple name.
     */
    protected String tag = getClass().getSimpleName();
    protected String pageName;
    protected String eventId;
    protected String doubleTag;
    protected ImageView closeIv;
    /**
     * Stays false unless a subclass sets it before onViewCreated reaches setCancelable.
     */
    protected boolean cancelable;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Both fields stay null until the fragment is attached.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView, so a value a subclass sets there is the one applied.
        setCancelable(cancelable);
        setupKeyListener();
    }

    /** Back and outside taps close the dialog only where a subclass sets its own listener. */
    protected void setupKeyListener() {
    }

    protected void closeDialog(boolean closed) {
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    protected void dismissDialog(boolean closed) {
        closeDialog(closed);
    }

    protected void requestRewardVideo(RewardVideoParam param) {
        // Needs the fragment to be attached, since activity is set in onAttach.
        AdDisplayManager.showRewardVideoWithParam(activity, param, null, null);
    }
}
