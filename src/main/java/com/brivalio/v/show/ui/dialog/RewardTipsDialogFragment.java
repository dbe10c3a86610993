/*
 * Shows a non-cancelable, top-aligned tips dialog that closes itself about 1.5 seconds after its
 * view is created and then reports action 0 to its listener. showWithType stores the type before
 * showing, so bindViews, run from onCreateView, can pick its texts; only type 8 sets any. show
 * removes the fragment before adding it again. If showing throws, it falls back to showSafely,
 * which sets DialogFragment's private shown state by reflection and commits with state loss
 * allowed. startTimer, stopTimer and dismissDialog share the timerRunning flag and the
 * countDownTimer field.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.app.AppConfig;
import com.brivalio.v.show.R;

import java.lang.reflect.Field;

import unnamed.RewardActionListener;
import unnamed.StatisticsManager;

public class RewardTipsDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleTv, descTv;
    private ImageView imageView;
    /**
     * Set by showWithType before show. It stays 0 if plain show is called, and then the layout's
     * default texts and image are kept.
     */
    private int type;

    private RewardActionListener listener;
    private FragmentActivity activity;

    private CountDownTimer countDownTimer;
    private boolean timerRunning;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In dialog mode DialogFragment builds its Dialog before onCreateView, so getDialog is
        // used here without a null check.
        final Dialog dialog = getDialog();
        activity = getActivity();
        Window window = dialog.getWindow();
        if (activity != null && window != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
            window.setDimAmount(0.8f);
            // A transparent window background lets only the layout's own drawing show over the
            // dimmed screen.
            window.setBackgroundDrawable(new ColorDrawable(0));


            StatisticsManager.getInstance().trackView(activity, "RewardTipsDialogFragment");
        }

        rootView = inflater.inflate(R.layout.dialog_exit_reward_tips, container, false);
        bindViews(rootView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back cannot close the dialog. Every
                // other key is left unhandled.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Runs on every onCreateView. The timerRunning guard keeps a second call from replacing a
        // timer that is already counting.
        startTimer();

        return rootView;
    }

    public static RewardTipsDialogFragment newInstance() {
        RewardTipsDialogFragment fragment = new RewardTipsDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews(View v) {
        titleTv = v.findViewById(R.id.title);
        descTv = v.findViewById(R.id.desc);
        imageView = v.findViewById(R.id.image);
        if (type == 8) {
            //退出红包
            imageView.setImageResource(R.mipmap.pop_pic_yhwl);
            titleTv.setText("现金红包发送中...");
            descTv.setText("正在发送现金红包，请稍后.....");
        }

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // An exception from a commit, such as one made after the host saved its state, lands
            // here. The dialog is then added again through the reflection path.
            showSafely(manager, tag);
        }
    }

    public void dismissDialog() {
        if (listener != null) {
            // The listener gets 0 before the timer stops and the dialog is removed. A listener
            // that starts a video therefore does so while this dialog is still attached.
            listener.onAction(0);
        }
        stopTimer();
        try {
            // Allows dismissal after the host has saved state. Any other exception is printed and
            // ignored.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RewardActionListener listener) {
        this.listener = listener;
    }

    public void showWithType(FragmentManager manager, String tag, int type) {
        this.type = type;
        show(manager, tag);
    }

    public void showSafely(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            // Mirrors the two flags DialogFragment.show sets before its own add, so a later
            // dismiss behaves as if show had succeeded. If a field is not found, the error is
            // printed and the add still goes ahead.
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void startTimer() {
        if (timerRunning) return;
        stopTimer();
        timerRunning = true;
        // Counts 1500 ms in total with 1000 ms ticks. onTick is empty, so only onFinish matters.
        countDownTimer = new CountDownTimer(1500, 1000
        ) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissDialog();
                // dismissDialog has already called stopTimer, so this call finds the timer null
                // and only clears the flag again.
                stopTimer();
            }
        };
        countDownTimer.start();
    }

    private void stopTimer() {
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
