/*
 * Shows a draggable overlay added through the activity's WindowManager, in which a circular
 * progress bar fills once per round of countdownSeconds and counts finished rounds toward
 * totalCircles. Callers supply the settings with initData and drive the view through setDpStatus,
 * which maps codes to pausing, resuming, advancing a round or resetting. The CountDownTimer fills
 * the bar and, when it finishes, re-enters setDpStatus with 2. At the last round the view shows
 * the finished image and the tips, loops the end Lottie animation and may arm a five-second timer
 * that reports a claim. Clicks go through an aspect to handleClick, while touches drag the window
 * and, on release, slide it to the nearer edge on a background thread.
 */
package com.brivalio.v.show.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieComposition;
import com.garrilix.common.bean.HomePageBean;
import com.garrilix.common.widget.CustomCircleProgressBar;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ClickGuard;
import unnamed.LogUtil;
import unnamed.RewardCallback;
import unnamed.ScreenUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtil;
import unnamed.UiTask;
import unnamed.VoiceAspect2;

/**
 * 悬浮窗 转圈圈
 */
public class DpRewardView implements View.OnClickListener {

    private static final String TAG = "DpRewardView";

    /**
     * Reward kinds for showAnimation: the gold kind plays dp_reward.json once and flies the +gold
     * label, while the scratch-card kind loops dp_reward_end.json after the last round.
     */
    private static final int REWARD_GOLD = 0;

    private static final int REWARD_SCRATCH_CARD = 1;

    //点击事件切面的连接点
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Builds the static join point before any instance exists, because onClick passes it to
        // Factory.makeJP on every click.
        initJoinPoints();
    }

    private Activity activity;//上下文
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private CountDownTimer progressTimer;//转圈圈倒计时
    /**
     * Kept across pauses so startProgressTimer resumes a round from where it stopped; resetView
     * refills it to countdownSeconds * 1000 and onFinish sets it to 0.
     */
    private long remainingMillis;//剩余的毫秒数
    private int countdownSeconds;//每圈秒数
    private View rootView;//根视图
    private View contentLayout;//内容控件
    private ImageView redPacketImage;  //红包图片
    private ImageView animationView;  //动画View
    private CustomCircleProgressBar progressBar;  //转圈圈进度条
    private TextView progressText, tipsText, addGoldText;  //进度文字, 提示文字, +200金币文字
    /**
     * Starts at -1 from initViews; setDpStatus ignores any code equal to the current one.
     */
    private int status;//当前状态 0：暂停转圈圈，1：恢复转圈圈，2：显示转圈圈进度，3：完成一圈，4：更新倒计时
    private int currentCircles;//当前圈数
    private int totalCircles;//总圈数
    /**
     * Zero disables startAutoHide; any other value lets the five-second auto-claim timer run.
     */
    private int switchOn; //自动领取倒计时开关
    private OrientationEventListener orientationListener;
    private ObjectAnimator fadeAnimator, goldFlyAnimator;//悬浮窗渐显动画，金币飞走动画
    private RewardCallback callback;

    private int screenWidth;

    /**
     * Written on the UI thread and read by the slide thread's loop; clearing it ends the slide,
     * which removeView and hideView both do.
     */
    private boolean dragging;
    /**
     * Raw screen coordinates of ACTION_DOWN and of the latest move; a gap of 20 px between them
     * tells a drag from a tap.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * Last position reached by the slide; initWindow reuses it when positive, so a rebuilt window
     * keeps its place.
     */
    private int windowX;
    private int windowY;
    /**
     * Pixels moved per 10 ms step of the slide: -80 toward the left edge, +80 toward the right.
     */
    private int dragStep;
    /**
     * Created once and reused; each snapToEdge starts a fresh Thread on it.
     */
    private Runnable dragRunnable;

    private ImageView endProgressImage;//用于设置进度条图片
    private CountDownTimer autoHideTimer;//5秒自动隐藏计时器
    private boolean autoHideActive;//倒计时是否激活
    /**
     * Guards startProgressTimer so a second resume doesn't start a second timer;
     * cancelProgressTimer clears it.
     */
    private boolean progressRunning;
    private int rewardType;
    /**
     * Text after the plus sign in the +gold label; null or empty suppresses the fly-up animation.
     */
    private String goldAmount;
    /**
     * One drawable serves both reward kinds; showAnimation clears its composition before each
     * load.
     */
    private LottieDrawable rewardAnimation;



    /**
     * Views and the window are built at once, so the overlay is added before initData supplies the
     * round settings.
     */
    public DpRewardView(Activity activity, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initViews();//初始化视图
    }


    /**
     * 播放
     */
    private void showAnimation(int type) {

        // Stored before the null checks so the shared Lottie listener knows which kind is playing.
        rewardType = type;

        if (animationView == null || activity == null) {
            return;
        }

        animationView.setVisibility(View.VISIBLE);

        if (rewardAnimation == null) {
            rewardAnimation = new LottieDrawable();
        }

        if (rewardAnimation.isAnimating()) {
            rewardAnimation.cancelAnimation();
        }
        // Leaves the drawable blank until the asynchronous asset load below sets the new
        // composition and starts playback.
        rewardAnimation.clearComposition();

        if (type == REWARD_GOLD) {
            // fromAsset loads asynchronously; the listener then sets the composition and plays it
            // once with repeat 0, so its end reaches the gold branch of the animator listener.
            LottieCompositionFactory.fromAsset(activity, "dp_reward.json").addListener(result -> {
                //动画配置信息
                onStartAnimationLoaded(result);
            });

        } else if (type == REWARD_SCRATCH_CARD) {
            // Loops with INFINITE repeat and keeps playing until resetView or onDestroy cancels
            // it.
            LottieCompositionFactory.fromAsset(activity, "dp_reward_end.json").addListener(result -> {
                //动画配置信息
                onEndAnimationLoaded(result);
            });

        }

        animationView.setImageDrawable(rewardAnimation);
        // Hooks start and end callbacks that swap the red packet image for the animation view and
        // back.
        bindAnimationListener();
    }


    /**
     * 自动转圈圈状态改变
     */
    private void startCircleProgress() {
        LogUtil.i(TAG, "---startCircleProgress---");
        // A finished round with every circle counted means the claim stage, so it re-enters status
        // 2 instead of starting a timer; e.g. remainingMillis 0 at 3/3 runs advanceProgress, which
        // keeps the count at 3 and shows the finished look.
        if (remainingMillis <= 0 && currentCircles == totalCircles) {
            setDpStatus(2);
        } else {
            startProgressTimer();
        }
    }

    /**
     * 暂停转圈圈状态
     */
    private void pauseCircleProgress() {
        LogUtil.i(TAG, "---pauseCircleProgress---");
        // Stops both timers; remainingMillis keeps the last tick, so a later resume continues the
        // round.
        cancelProgressTimer();
        cancelAutoHideTimer();
    }


    private void cancelAutoHideTimer() {
        // Cleared first so startAutoHide can arm a new timer even when none exists.
        autoHideActive = false;
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    /**
     * 添加+200金币动画
     */
    private void showAddGoldAnimation() {
        // Needs a non-empty amount from showGoldReward and the animator from initGoldAnimator;
        // otherwise nothing shows.
        if (addGoldText == null || TextUtils.isEmpty(goldAmount) || goldFlyAnimator == null) {
            return;
        }
        addGoldText.setText("+" + goldAmount);
        // The animator's listener shows the label at start and hides it at end, so it is visible
        // only during the 600 ms slide.
        goldFlyAnimator.start();
    }


    private void bindAnimationListener() {
        if (rewardAnimation == null) {
            return;
        }
        rewardAnimation.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                // Callbacks can arrive after the activity finishes; the guard skips view changes
                // then.
                if (isActivityInvalid()) {
                    return;
                }

                // The red packet image hides while either animation plays, so the two never
                // overlap.
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.GONE);
                }

                // Only the gold kind flies the +amount label; the scratch-card loop shows no
                // label.
                if (rewardType == REWARD_GOLD) {
                    showAddGoldAnimation();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isActivityInvalid()) {
                    return;
                }

                // Only the one-shot gold animation brings the red packet back; the looping end
                // animation keeps covering it.
                if (rewardType == REWARD_GOLD) {

                    if (animationView != null && rewardAnimation != null) {
                        // pause, not cancel: Lottie 6 reports a cancel as an end, which would come back here
                        rewardAnimation.pauseAnimation();
                        animationView.setVisibility(View.GONE);
                    }

                    if (redPacketImage != null) {
                        redPacketImage.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * 靠边隐藏
     */
    private void snapToEdge(int posX) {

        // Picks the edge by the half of the screen the release point falls in; e.g. with
        // screenWidth 1080, x 400 < 540 slides left and x 700 slides right.
        if (posX < screenWidth / 2) {
            dragStep = -80;//靠左
        } else {
            dragStep = 80;//靠右
        }

        // Set before the thread starts; the loop ends at the edge, when the view or window manager
        // is gone, or when removeView or hideView clear the flag.
        dragging = true;

        if (dragRunnable == null) {
            dragRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread: it only changes layoutParams here and posts each
                    // window update to rootView's handler.
                    while (dragging) {
                        layoutParams.x = layoutParams.x + dragStep;
                        // Clamps to 0 or screenWidth and ends the loop, so the last step lands on
                        // the edge; e.g. from 150 going left: 70, then -10 clamped to 0.
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            dragging = false;
                        } else if (layoutParams.x >= screenWidth) {
                            layoutParams.x = screenWidth;
                            dragging = false;
                        }

                        if (rootView == null || windowManager == null) {
                            break;
                        }

                        if (!isViewAttached()) {
                            // Re-adds a detached window so the posted update has a view to move.
                            windowManager.addView(rootView, layoutParams);
                        }

                        // The posted task reads the shared layoutParams when it runs, not the x of
                        // this step.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (windowManager == null || rootView == null) {
                                    return;
                                }
                                windowManager.updateViewLayout(rootView, layoutParams);
                            }
                        });
                        // Stored so initWindow reuses the last position when the window is built
                        // again.
                        windowX = layoutParams.x;
                        windowY = layoutParams.y;
                        try {
                            // One 80 px step every 10 ms sets the slide speed; e.g. 400 px to the
                            // left edge takes five steps.
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        new Thread(dragRunnable).start();
    }

    /***
     * 重置
     */
    private void resetView() {
        LogUtil.i(TAG, "---resetView---");
        // Empties the bar and refills a full round of time, so the next resume starts the round
        // from zero.
        setProgress(0);
        remainingMillis = countdownSeconds * 1000;
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
            // Shows the count as finished/total, e.g. 1/3.
            progressText.setText(currentCircles + "/" + totalCircles);
        }
        if (redPacketImage != null) {
            redPacketImage.setVisibility(View.VISIBLE);
        }
        // Stops the looping end animation started when the last round was reached.
        if (rewardAnimation != null) {
            rewardAnimation.cancelAnimation();
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }

        if (endProgressImage != null) {
            endProgressImage.setVisibility(View.INVISIBLE);
        }

        if (tipsText != null) {
            tipsText.setVisibility(View.INVISIBLE);
        }
    }

    //点击事件交由切面处理
    @Override
    public void onClick(View v) {
        // Builds a runtime join point for this click from the static part set in initJoinPoints,
        // with this as both this and target and v as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        VoiceAspect2 aspect = VoiceAspect2.aspectOf();
        Object[] args = {this, v, joinPoint};
        // Hands the closure to the aspect's around advice; handleClick runs only if the advice
        // proceeds into the closure.
        aspect.aroundVoiceAction(new ClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the view passed explicitly.
     */
    static final void handleClick(DpRewardView view, View v, JoinPoint joinPoint) {
        // Drops the click when the guard refuses it, before any state is read.
        if(!ClickGuard.isClickAllowed()){
            return;
        }

        // Claims only at status 2 with every round counted; e.g. 3/3 at status 2 cancels the
        // auto-hide timer and reports the claim, while 2/3 shows a toast instead.
        if (view.status == 2 && view.currentCircles == view.totalCircles) {
            if (view.callback != null) {
                view.cancelAutoHideTimer();
                view.callback.onRewardClaimed();
            }
        } else {
            ToastUtil.showToast("转满3圈即可领取高额奖励哦～");
        }
    }

    private static void initJoinPoints() {
        // Run once from the static initializer; the signature describes a public onClick taking a
        // View and returning void.
        Factory factory = new Factory("DpRewardCircleView.java", DpRewardView.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.view.DpRewardCircleView",
                        "android.view.View", "v", "", "void"), 669);
    }

    // 移除转圈圈view
    private void removeView() {
        // Ends any running slide before the window goes.
        dragging = false;
        if (windowManager != null && rootView != null) {
            // Both references are cleared afterwards, so later calls skip the removal and the
            // slide loop stops at its null check.
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }


    private boolean isActivityInvalid() {
        // Checked first by the timer, animator and delayed callbacks, which can fire after the
        // activity is gone.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void advanceProgress() {
        // Clamps at totalCircles so a repeated advance at the end never counts past the total;
        // e.g. 3 of 3 stays 3.
        currentCircles = Math.min(currentCircles + 1, totalCircles);
        if (progressText != null) {
            progressText.setText(currentCircles + "/" + totalCircles);
        }
        // Reaching the total switches to the finished look: full bar, the end image in place of
        // the count, tips for three seconds, the looping end animation and the auto-hide timer.
        if (currentCircles == totalCircles) {
            setProgress(100);
            if (progressText != null) {
                progressText.setVisibility(View.GONE);
            }
            if (endProgressImage != null) {
                endProgressImage.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
                // Hides the tips after 3000 ms unless the activity is gone by then.
                ThreadUtils.runDelayed(new UiTask() {

                    @Override
                    public void run() {
                        if (isActivityInvalid() || tipsText == null) {
                            return;
                        }
                        tipsText.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
            }
            showAnimation(REWARD_SCRATCH_CARD);//播放领取奖励红包动画
            startAutoHide();//开始自动收缩计时器
        } else {
            // Before the last round only the callback hears about the new count.
            if (callback != null) {
                callback.onProgressAdvanced();
            }
        }
    }

    private void startProgressTimer() {
        // A running timer is left alone, so repeated resumes don't restart the round.
        if (progressRunning) {
            return;
        }
        cancelProgressTimer();
        progressRunning = true;
        // Counts down only what is left of the round, ticking every 100 ms.
        progressTimer = new CountDownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityInvalid()) {
                    return;
                }

                remainingMillis = millisUntilFinished;
                // Progress is the elapsed share of a full round, not of the remaining span; e.g.
                // countdownSeconds 30 with 12000 ms left gives (30000 - 12000) / 30000 * 100 = 60.
                int progress = (int) ((countdownSeconds * 1000f - millisUntilFinished) / (countdownSeconds * 1000f) * 100);
                setProgress(progress);
            }

            @Override
            public void onFinish() {
                if (isActivityInvalid()) {
                    return;
                }

                remainingMillis = 0;
                // Clears progressRunning so the next resume can start a new timer.
                cancelProgressTimer();
                // Forcing -1 lets the next setDpStatus(2) through even when the previous round
                // also ended at 2, since equal codes are ignored.
                status = -1;
                setDpStatus(2);
            }
        }.start();
    }

    /**
     * isAttachedToWindow needs API 19, hence the target annotation.
     */
    @TargetApi(19)
    private boolean isViewAttached() {
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }

    private void cancelProgressTimer() {
        progressRunning = false;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void onEndAnimationLoaded(LottieComposition result) {

        rewardAnimation.setComposition(result);
        rewardAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rewardAnimation.playAnimation();
    }

    private void onStartAnimationLoaded(LottieComposition result) {

        rewardAnimation.setComposition(result);
        rewardAnimation.setRepeatCount(0);
        rewardAnimation.playAnimation();
    }


    private void initViews() {

        if (activity == null) {
            return;
        }

        // Inflated with no parent because the view becomes its own window through WindowManager.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_dp_reward_circle, null);
        contentLayout = rootView.findViewById(R.id.contentLay);

        redPacketImage = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressText = rootView.findViewById(R.id.progressNumTv);
        tipsText = rootView.findViewById(R.id.tipsTextTv);
        endProgressImage = rootView.findViewById(R.id.endProgressIv);
        addGoldText = (TextView) rootView.findViewById(R.id.addGoldAnimXTv);
        // The tips string resource holds HTML, rendered in compact mode.
        tipsText.setText(Html.fromHtml(activity.getString(R.string.home_reward_tips), Html.FROM_HTML_MODE_COMPACT));

        // -1 is also the reset code, so a first setDpStatus(-1) is ignored as a repeat while any
        // other code goes through.
        status = -1;
        // The animator is built before initWindow adds the view and wires the touch and click
        // listeners.
        initGoldAnimator();
        initWindow();

    }


    /**
     * 开始自动收缩计时器
     */
    private void startAutoHide() {
        // Only one timer at a time, and none when the switch is 0.
        if (autoHideActive || switchOn == 0) {
            return;
        }
        cancelAutoHideTimer();
        autoHideActive = true;
        // Five seconds with no per-tick work; on finish it reports the same claim a click at the
        // end would.
        autoHideTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isActivityInvalid()) {
                    return;
                }
                cancelAutoHideTimer();
                if (callback != null) {
                    callback.onRewardClaimed();
                }
            }
        }.start();
    }

    /**
     * 初始化动画
     */
    private void initGoldAnimator() {
        // Built once; moves the +gold label 80 px along translationY over 600 ms at a constant
        // rate.
        if (goldFlyAnimator == null) {
            goldFlyAnimator = ObjectAnimator.ofFloat(addGoldText, "translationY", 0, 80);
            goldFlyAnimator.setDuration(600);
            goldFlyAnimator.setInterpolator(new LinearInterpolator());
        }
        goldFlyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isActivityInvalid() || addGoldText == null) {
                    return;
                }
                addGoldText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActivityInvalid() || addGoldText == null) {
                    return;
                }
                addGoldText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWindow() {
        // Runs only when no window exists, so updateActivity after hideView, which clears
        // windowManager, builds a fresh window for the new activity.
        if (windowManager == null && rootView != null) {
            screenWidth = ScreenUtils.getScreenWidth(activity);
            layoutParams = new WindowManager.LayoutParams();
            // For an activity, its own window manager is used and the window sits in the
            // application base layer.
            if (activity instanceof Activity) {
                windowManager = activity.getWindowManager();
                layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            } else {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                }
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so keys and input focus stay with the activity; laid out in
            // full-screen coordinates.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Positive saved coordinates win; otherwise the window starts near the left edge at
            // mid height, e.g. x 36 and y 960 on a 1080x1920 screen.
            layoutParams.x = windowX > 0 ? windowX : screenWidth / 30;
            layoutParams.y = windowY > 0 ? windowY : ScreenUtils.getScreenHeight(activity) / 2;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Measured up front with unspecified specs so the touch handler can center the window
            // on the finger from the measured size.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            try {
                Log.e(TAG, "initView addView mRootLay mContext = " + activity);
                windowManager.addView(rootView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initView addView Exception  e = " + e.getMessage());

            }
            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    float motionx = event.getRawX();
                    float motiony = event.getRawY();
                    // Centers the window on the finger, 25 px higher, for every event type; the
                    // window only moves on a drag or through snapToEdge after a release.
                    layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                    layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            moveX = motionx;
                            moveY = motiony;
                            downX = motionx;
                            downY = motiony;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            moveX = motionx;
                            moveY = motiony;
                            // A move counts as a drag once the finger is more than 20 px from the
                            // down point on either axis; smaller jitter leaves the window still.
                            if (Math.abs(moveX - downX) > 20 || Math.abs(moveY - downY) > 20) {
                                if (rootView != null) {
                                    if (!isViewAttached()) {
                                        windowManager.addView(rootView, layoutParams);
                                    }
                                    windowManager.updateViewLayout(rootView, layoutParams);
                                }
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // A release within 20 px on both axes is a tap, so the window stays
                            // put; otherwise it slides to an edge.
                            if (Math.abs(moveX - downX) < 20 && Math.abs(moveY - downY) < 20) {
                                break;
                            }
                            snapToEdge((int) motionx);
                            break;
                    }

                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after a tap.
                    return false;
                }
            });
            contentLayout.setOnClickListener(this);
        }
    }

    private void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgressNormal(progress);
        }
    }

    /**
     * Only stores the values; they take effect at the next resetView, timer start or advance.
     */
    public void initData(HomePageBean beans) {
        LogUtil.i(TAG, "---initData---");
        this.countdownSeconds = beans.getZqj_time();
        this.totalCircles = beans.getZqj_num();
        this.currentCircles = beans.getCircles_num();
        this.switchOn = beans.getZj_kai_guan();
    }


    public int getStatus() {
        return status;
    }


    /***
     * 0：暂停转圈圈
     * 1：恢复转圈圈
     * 2：显示转圈圈进度
     * 3：完成一圈
     * 4：开始转圈圈倒计时
     * -1：重置
     */
    public void setDpStatus(int status) {
        // Repeated codes are ignored, so calling twice with 1 starts only one timer.
        if (this.status == status) {
            return;
        }

        //状态为2时，不处理暂停和恢复转圈圈
        if (this.status == 2 && status == 0 || this.status == 2 && status == 1) {
            return;
        }
        LogUtil.i(TAG, "---setDpStatus---status==" + status);
        // Stored before the switch, so a nested call such as the setDpStatus(2) in
        // startCircleProgress compares against the new code.
        this.status = status;

        switch (status) {
            case 0: //暂停转圈圈
                pauseCircleProgress();
                break;
            case 1://恢复转圈圈
                startCircleProgress();
                break;
            case 2://显示转圈圈进度
                advanceProgress();
                break;
            // Advances like 2; alternating 2 and 3 lets back-to-back rounds each pass the repeat
            // check.
            case 3://完成一圈
                advanceProgress();
                break;
            case 4://开始计时
                // 4 starts a new round and keeps the count, while -1 also zeroes the count.
                resetView();
                break;
            case -1://重置
                currentCircles = 0;
                resetView();
                break;

            default:
                break;

        }

    }


    /**
     * Swaps in a new activity and builds a window only if none exists, e.g. after hideView; errors
     * are printed and swallowed.
     */
    public void updateActivity(FragmentActivity activity) {
        try {
            this.activity = activity;
            initWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 隐藏
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            // Ends the slide; unlike removeView it keeps rootView, so initWindow can add the
            // window again later.
            dragging = false;
            if (windowManager != null && rootView != null) {
                {
                    windowManager.removeViewImmediate(rootView);
                    windowManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }


    /**
     * Sets the amount before playing, because the start listener reads goldAmount to fill the
     * label.
     */
    public void showGoldReward(String value) {
        this.goldAmount = value;
        showAnimation(REWARD_GOLD);
    }


    /**
     * Stops the timers and animations before the window is removed, so they stop touching its
     * views.
     */
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        cancelProgressTimer();
        cancelAutoHideTimer();
        if (goldFlyAnimator != null) {
            goldFlyAnimator.cancel();
        }
        if (rewardAnimation != null) {
            rewardAnimation.cancelAnimation();
        }
        try {
            // removeView clears rootView, so a later updateActivity or hideView does nothing.
            removeView();
            LogUtil.d(TAG, "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
