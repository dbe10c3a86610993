/*
 * Reward dialog that shows a reward description, a "take all" button and a close icon, with a
 * countdown that closes the dialog when it ends. showWithReward stores the reward count and
 * duration before showing; initView binds views, fills the text and starts the timer. Each tick
 * writes the remaining time as mm:ss, and the finish closes with cancel=true. Clicks pass through
 * VoiceAspect2's around advice to onClickHandler, and every close path stops the timer first via
 * the closeDialog override.
 */
package com.brivalio.v.show.ui.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.DateFormatter;
import unnamed.LogUtil;
import unnamed.VoiceAspect2;

public class YbRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart;

    private ImageView takeAllIv;
    private ImageView closeIv;
    private TextView ybDesTv, countDownTv;

    /**
     * 奖励说明所需要的参数
     */
    private int rewardCount;
    private CountDownTimer countDownTimer;

    /**
     * 倒计时时长
     */
    private int countDownSeconds;

    /**
     * Blocks a second timer while one runs; cleared only in cancelCountDown.
     */
    private boolean timerRunning;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("YbRewardDialogFragment.java", YbRewardDialogFragment.class);
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.YbRewardDialogFragment", "android.view.View", "v", "", "void"), 96);
    }

    private void startCountDown() {
        if (timerRunning) {
            return;
        }
        cancelCountDown();
        timerRunning = true;
        // Duration in milliseconds with one tick per second; example: 5 seconds gives a 5000 ms
        // timer.
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onFinish() {
                // After the fragment is detached the timer finishes without touching the dialog.
                if (!isAdded()) {
                    return;
                }
                cancelCountDown();
                closeDialog(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded()) {
                    return;
                }
                if (countDownTv != null) {
                    // Shows the current value and then decrements, so 5 seconds displays 00:05,
                    // 00:04 and so on; the field itself is consumed, so a restart continues from
                    // what is left.
                    countDownTv.setText(DateFormatter.format(countDownSeconds * 1000L, "mm:ss"));
                    countDownSeconds--;
                }
            }
        };
        countDownTimer.start();
    }

    public static YbRewardDialogFragment newInstance() {
        YbRewardDialogFragment fragment = new YbRewardDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 点击事件的处理方法
     */
    static final void onClickHandler(YbRewardDialogFragment ybRewardDialogFragment, View view, JoinPoint joinPoint) {
        // Close cancels; "take all" reports onConfirm(1) and closes with cancel false. Other ids
        // do nothing, and the join point is not read.
        int id = view.getId();
        if (id == R.id.closeIv) {
            ybRewardDialogFragment.closeDialog(true);
        } else if (id == R.id.allTakeIv) {
            //全部领取
            onConfirmListener rewardActionListener = ybRewardDialogFragment.listener;
            // With no listener the dialog still closes without reporting.
            if (rewardActionListener != null) {
                rewardActionListener.onConfirm(1);
            }
            ybRewardDialogFragment.closeDialog(false);
        }
    }

    private void cancelCountDown() {
        LogUtil.d("YbRewardDialogFragment", "cancelTimerOut");
        timerRunning = false;
        // Nulls the field after cancelling, so repeat calls are no-ops.
        CountDownTimer countDownTimer2 = countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
        // The handler runs only if the aspect proceeds with the closure.
        VoiceAspect2.aspectOf().aroundVoiceAction(new YbRewardClickClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void initView(View view) {
        closeIv = view.findViewById(R.id.closeIv);
        takeAllIv = view.findViewById(R.id.allTakeIv);
        ybDesTv = view.findViewById(R.id.ybDesTv);
        countDownTv = view.findViewById(R.id.countDownTv);

        closeIv.setOnClickListener(this);
        takeAllIv.setOnClickListener(this);

        // The reward count is inserted into the HTML string resource and rendered as styled text.
        ybDesTv.setText(Html.fromHtml(getString(R.string.home_yb_dialog_des, rewardCount + ""), Html.FROM_HTML_MODE_COMPACT));
        // Started after the views are bound so ticks find countDownTv.
        startCountDown();
    }

    @Override
    protected void closeDialog(boolean cancel) {
        // Stops the timer before the base close so it cannot fire onFinish and close again.
        cancelCountDown();
        super.closeDialog(cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_yb_reward_layout;
    }

    /**
     * Both values must be set before show, because initView reads them when the view is built.
     */
    public void showWithReward(FragmentManager manager, String tag, int rewardValue, int countDownSeconds) {
        this.rewardCount = rewardValue;
        this.countDownSeconds = countDownSeconds;
        super.show(manager, tag);
    }
}
