/*
 * Runs the home short-video page: it embeds a draw-video child fragment, shows balances,
 * countdowns, barrages and red-packet rewards from the HomePageBean the view model delivers, and
 * starts reward ads and reward dialogs. Data arrives through the LiveData observers registered in
 * createObserver, and the home-page observer stores the bean and calls refreshHomeData, which
 * starts the once-per-second page timer and moves the popup sequence on. Popups are put in order
 * by dispatchPopupStep: its first call only posts FirstDispatchEvent, and later calls open the
 * sign-in list, a deferred reward dialog or a deferred countdown bar. Ad completions come back as
 * EventBus events that request rewards from the view model, and those results play coin-flight
 * effects and reload page data. EventBus registration in onCreate is paired with unregistering in
 * onDestroy, where the timers and helpers are also torn down.
 */
package com.brivalio.v.show.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.ad.msdk.presenter.VideoAdPresenter;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.AppKTKt;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.FailedTypeBean;
import com.garrilix.common.bean.HomeCircleRedBean;
import com.garrilix.common.bean.HomePageBean;
import com.garrilix.common.bean.NewerSevenSignInBean;
import com.garrilix.common.bean.NoticeBean;
import com.garrilix.common.bean.RedPacketBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.event.RewardEvent;
import com.garrilix.common.event.FullRewardEvent;
import com.garrilix.common.event.FirstDispatchEvent;
import com.garrilix.common.event.YdVerifyEvent;
import com.garrilix.common.event.EventPosition;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentDrawVideoBinding;
import com.brivalio.v.show.signin.SignInHelper;
import com.brivalio.v.show.ui.dialog.DpRewardDialogFragment;
import com.brivalio.v.show.ui.dialog.TargetWithdrawDialog;
import com.brivalio.v.show.ui.dialog.WithdrawSuccessDialog;
import com.brivalio.v.show.ui.dialog.YbRewardDialogFragment;
import com.brivalio.v.show.ui.view.DpRewardView;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfigHolder;
import unnamed.ClickGuard;
import unnamed.DateFormatter;
import unnamed.DrawVideoHelper;
import unnamed.FeatureFlags;
import unnamed.FlyAnimUtils;
import unnamed.InterFullRewardCallback;
import unnamed.KeyValueStore;
import unnamed.LogUtil;
import unnamed.OperationResult;
import unnamed.RewardCallback;
import unnamed.RewardCallback2;
import unnamed.RewardVideoManager;
import unnamed.RoundUtil;
import unnamed.StatisticsManager;
import unnamed.ThreadUtils;
import unnamed.ToastUtil;
import unnamed.UiTask;
import unnamed.UserManager;
import unnamed.AdCallback2;
import unnamed.CalendarReminderHelper;
import unnamed.VideoPlayerHelper;

/**
 * Implements RewardCallback, whose onProgressAdvanced and onRewardClaimed overrides at the end of
 * the class let the red-packet view report progress and claims back to this fragment.
 */
public class HomeDrawVideoFragment extends BaseDbFragment<HomeDrawVideoViewModel, FragmentDrawVideoBinding> implements RewardCallback {
    /**
     * Drives the disappearing countdown on the skip bar; cancelCountDown stops it and nulls it, so
     * only one of these timers runs at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created lazily by playPulseAnimation and then reused for every pulse.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * Set by the first dispatchPopupStep call, which only posts FirstDispatchEvent; every later
     * call moves on to real popups.
     */
    public boolean isFirstDispatched;
    /**
     * Makes the RTA target check in refreshHomeData run at most once for each fragment instance.
     */
    public boolean isZfbRtaChecked;
    /**
     * Set by onRewardClaimed and cleared when a reward ad event arrives; the take-cash observer
     * uses it to choose between the dialog path and the direct-display path.
     */
    private boolean isRewardPending;
    /**
     * While true, onResume skips reloading page data. It is cleared by the ad event handlers and
     * by ad failure.
     */
    private boolean isRewardAdShowing;
    /**
     * Guards startCountdownTimer so repeated refreshes do not stack page timers; stopPageTimer
     * clears it.
     */
    private boolean isTimerRunning;
    /**
     * True between onResume and onPause. It gates draw-video visibility changes, barrage ticks and
     * onRewardClaimed.
     */
    private boolean isResumed;

    /**
     * Local seconds counter copied from getYbjlcx_time. The page timer counts it down only while
     * is_view is not 1.
     */
    private int ybJlcxCountdown;
    /**
     * Local seconds counter copied from getYbjl_time. It is shown as mm:ss and counted down only
     * while is_view is 1.
     */
    private int ybJlCountdown;
    private HomePageBean homePageBean;
    private Timer pageTimer;
    /**
     * Makes refreshHomeData schedule onRedPacketReady only on the first bean received.
     */
    private boolean isFirstLoad = true;
    /**
     * Cursor into the barrage list; showNextBarrage wraps it to 0 when it passes the end.
     */
    private int tanIndex;
    /**
     * Last ad position started; onYDVerifyEvent ignores events for any other position.
     */
    private int currentAdPosition;
    /**
     * Red id taken from circleRedBean when the reward dialog opens. claimRedPacket does nothing
     * while it is empty.
     */
    private String redId;
    private DpRewardView circleRedHelper;
    private boolean isRedHelperBlocked;
    private boolean isAdPaused;
    /**
     * Chooses the branch of the XiaoE-red observer: set by onProgressAdvanced, cleared by
     * claimRedPacket.
     */
    private boolean isManualRefresh;

    /**
     * Last effect type passed to showCircleRedEffect; its delayed resume task reads this field
     * rather than its own parameter.
     */
    private int circleRedType;
    private HomeCircleRedBean circleRedBean;
    private SignInHelper signInHelper;
    private DrawVideoHelper drawVideoHelper;
    /**
     * Last click_200orclose value seen. When it changes, the stored close counter restarts from
     * zero.
     */
    private int lastClickThreshold;
    /**
     * Counts page-timer ticks while resumed; a barrage is shown when the count is a multiple of
     * 15, so on ticks 0, 15, 30 and so on.
     */
    private int barrageTickCount;

    /**
     * Lets dispatchPopupStep open the sign-in list at most once; it is reset in onCreate.
     */
    private boolean isSignPopShown;
    /**
     * True while the RTA target request is outstanding. It holds back step 9 and defers the reward
     * dialog and the countdown bar, and every dispatchPopupStep call clears it.
     */
    private boolean isRtaChecking;
    /**
     * Set when the reward dialog had to wait; the next dispatchPopupStep call shows it.
     */
    private boolean isPendingRedDialog;
    /**
     * False while the sign-in flow is open. It becomes true again when the sign-in list comes back
     * empty or the dialog returns result 3.
     */
    private boolean isCanShowSign = true;
    private boolean isCountdownRunning;
    /**
     * Set when onRedPacketReady was blocked; dispatchPopupStep starts the countdown bar later.
     */
    private boolean isPendingCountdown;
    /**
     * Posted 600 ms after the skip bar appears, then counts down the server's disappear seconds.
     * For example, a value of 5 runs a 5000 ms CountDownTimer.
     */
    private final Runnable hideBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            int disappearDelay = homePageBean.getVedio_kspl5yuan_disappear();
            startHideBarrageCountdown(disappearDelay * 1000L);
        }
    };

    public HomeDrawVideoFragment() {
        getClass().getSimpleName();
        AppConfigHolder.config.getSsp_cp_rate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hands the fragment and view model to the data-binding layout so layout expressions can
        // call into them.
        getMDatabind().setFragment(this);
        getMDatabind().setVm(mViewModel);
        signInHelper = SignInHelper.Companion.get();
        // The permission result comes back through onRequestPermissionsResult below.
        signInHelper.initPermission(this);
        initCloseClick();
        // When the flag is off here, a successful OperationResult event can still create the draw
        // video later through onDPInitEvent.
        if (FeatureFlags.drawVideoEnabled) {
            initDrawVideo();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_draw_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isSignPopShown = false;
        // Subscribers such as onFullRewardEvent only receive events after this registration, which
        // onDestroy undoes.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    private void initCloseClick() {
        getMDatabind().closeIv.setOnClickListener(this::onCloseClick);
    }

    /**
     * On a successful OperationResult, creates the draw video. Repeat events are harmless because
     * initDrawVideo only acts once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDPInitEvent(OperationResult operationResult) {
        if (operationResult != null && operationResult.isSuccess()) {
            initDrawVideo();
        }
    }

    private void initDrawVideo() {
        // The null check makes this idempotent, so both initView and onDPInitEvent may call it and
        // only one child fragment is added into drawVideoLay.
        if (drawVideoHelper == null) {
            drawVideoHelper = new DrawVideoHelper();
            drawVideoHelper.attach(this);
            drawVideoHelper.show(getChildFragmentManager(), R.id.drawVideoLay);
        }
    }

    /**
     * Visibility changes are dropped unless the helper exists and the fragment is resumed.
     */
    private void setDrawVideoVisible(boolean visible) {
        if (drawVideoHelper != null && isResumed) {
            drawVideoHelper.setUserVisible(visible);
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is forwarded to CalendarReminderHelper; any other result goes to
        // super alone.
        if (requestCode == 39321) {
            CalendarReminderHelper.Companion.onPermissionResult(mActivity, this, grantResults);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to the embedded child fragment so its playback follows this
        // fragment's visibility.
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null) {
            drawVideoHelper.getFragment().onHiddenChanged(hidden);
        }
    }

    @SuppressLint("SetTextI18n")
    private void toggleCountdownBar(boolean enable) {
        if (enable && homePageBean.getVedio_kspl5yuan_switch() == 1) {
            int countdownDelay = homePageBean.getVedio_kspl5yuan_disappear();
            // Cancels any running countdown and any pending start, so enabling the bar twice never
            // runs two countdowns on the same text.
            cancelCountDown();
            getMDatabind().skipCountdownTv.removeCallbacks(hideBarrageRunnable);
            getMDatabind().skipCountdownTv.setText(countdownDelay + "秒后消失");
            getMDatabind().skipLayout.setVisibility(View.VISIBLE);
            getMDatabind().skipCountdownTv.postDelayed(hideBarrageRunnable, 600L);
        } else {
            cancelCountDown();
            if (isCountdownRunning) {
                isCountdownRunning = false;
            }
            getMDatabind().skipLayout.setVisibility(View.GONE);
        }
    }

    private void refreshHomeData() {
        // Returns early with no bean, because every step below reads it.
        if (isFragmentDestroy() || homePageBean == null) return;
        String goldStr = RoundUtil.round(homePageBean.getGold());
        String ybGoldStr = RoundUtil.round(homePageBean.getYbgold());
        mViewModel.getLastRedIdLiveData().setValue(goldStr + homePageBean.getGold_dan_wei());
        mViewModel.getHomeIdLiveData().setValue(ybGoldStr + homePageBean.getYbgold_dan_wei());
        mViewModel.isRtaTargetLiveData().setValue(homePageBean.getIs_view() == 1);
        mViewModel.getXiaoEFlagLiveData().setValue(!TextUtils.isEmpty(homePageBean.getGl_tixian()));
        mViewModel.getTitleLiveData().setValue(!TextUtils.isEmpty(homePageBean.getGl_tixian()) ? homePageBean.getGl_tixian() : "");
        mViewModel.getLoadingLiveData().setValue(!TextUtils.isEmpty(homePageBean.getYb_tixian()));
        mViewModel.getCashTipLiveData().setValue(!TextUtils.isEmpty(homePageBean.getYb_tixian()) ? homePageBean.getYb_tixian() : "");

        // Each refresh resets the local counters to the server's values, so the page timer counts
        // down from fresh numbers.
        if (ybJlCountdown != homePageBean.getYbjl_time()) {
            ybJlCountdown = homePageBean.getYbjl_time();
        }
        if (ybJlcxCountdown != homePageBean.getYbjlcx_time()) {
            ybJlcxCountdown = homePageBean.getYbjlcx_time();
        }
        if (homePageBean.getIs_view() == 1) {
            // Shows the starting value right away instead of waiting for the first tick; for
            // example, 125 seconds becomes 125000 ms, formatted as 02:05.
            mViewModel.getVideoIdLiveData().setValue(DateFormatter.format(ybJlCountdown * 1000L, "mm:ss"));
        }
        // Does nothing when the timer is already running, so refreshes keep a single ticking
        // timer.
        startCountdownTimer();
        // The circle red-packet helper is kept only while both zqj values are zero or more;
        // otherwise an existing helper is destroyed.
        if ((homePageBean.getZqj_time() >= 0) && homePageBean.getZqj_num() >= 0) {
            updateCircleRedHelper();
        } else if (circleRedHelper != null) {
            circleRedHelper.onDestroy();
        }
        getMDatabind().signIconView.setVisibility(homePageBean.isSign_icon_switch() ? View.VISIBLE : View.GONE);
        getMDatabind().signMoneyTv.setText(homePageBean.getSign_total_money() + "元");

        // Only on the first bean, waits the server's appear seconds and then tries to show the
        // countdown bar.
        if (isFirstLoad) {
            isFirstLoad = false;
            getMDatabind().newUserRedView.postDelayed(this::onRedPacketReady, homePageBean.getVedio_kspl5yuan_appear() * 1000L);
        }
        // Broadcasts the formatted balances and their units to other subscribers.
        EventBus.getDefault().post(new NoticeBean(goldStr, ybGoldStr, homePageBean.getGold_dan_wei(), homePageBean.getYbgold_dan_wei()));
        
        boolean zfbRtaSwitch = AppConfigHolder.config.isZfb_rta_switch();
        // The RTA check runs once. While the target request is loading, isRtaChecking holds back
        // the step-9 dispatch; when rta_is_tx is set, no request is made and the sequence moves on
        // at once.
        if (!isZfbRtaChecked && zfbRtaSwitch) {
            isRtaChecking = true;
            isZfbRtaChecked = true;
            boolean rtaIsTx = AppConfigHolder.config.isRta_is_tx();
            if (!rtaIsTx) {
                mViewModel.loadRtaTarget();
            } else {
                dispatchPopupStep(8);
            }
        } else if (!isFirstDispatched && !isRtaChecking) {
            dispatchPopupStep(9);
        }
    }
    private void updateTxGuide(boolean show) {
        // Once the guide has been hidden, the stored flag suppresses it for good, for both show
        // and hide.
        boolean shown = KeyValueStore.getBool("KEY_SHOW_TX_GUIDE", false);
        if (shown) return;
        if (show) {
            getMDatabind().txGuideView.resumeAnimation();
            getMDatabind().txGuideView.setVisibility(View.VISIBLE);
        } else {
            // Hiding is the only path that writes the flag, so the guide can be shown many times
            // until it is first hidden.
            KeyValueStore.putBool("KEY_SHOW_TX_GUIDE", true);
            getMDatabind().txGuideView.pauseAnimation();
            getMDatabind().txGuideView.setVisibility(View.GONE);
        }
    }

    private void showNextBarrage() {
        if (isFragmentDestroy()) return;
        if (homePageBean == null || homePageBean.getTan() == null || homePageBean.getTan().isEmpty())
            return;
        try {
            List<HomePageBean.TanBean> list = homePageBean.getTan();
            // Resets the cursor if the list shrank since the last call, so the get below stays in
            // range.
            if (tanIndex >= list.size()) {
                tanIndex = 0;
            }
            HomePageBean.TanBean bean = list.get(tanIndex);
            if (bean != null) {
                showBarrage(bean.getName(), bean.getPic());
                tanIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result 1 shows the tip and starts a reward ad at YB_REWARD; onDpRewardEvent later turns its
     * completion into loadCircleYuanBao.
     */
    private void handleYbRewardResult(int result) {
        setDrawVideoVisible(true);
        if (result == 1) {
            showRewardTips(1);
            showRewardAd(EventPosition.YB_REWARD);
        }
    }

    /**
     * Runs when the withdraw-success dialog closes and continues the popup sequence.
     */
    private Unit onRewardDialogDismiss(Boolean isClose) {
        dispatchPopupStep(4);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onYDVerifyEvent(YdVerifyEvent event) {
        // Only reacts to events for the ad this fragment last started, hiding the draw video when
        // the event says hidden.
        if (event != null && event.position == currentAdPosition) {
            setDrawVideoVisible(!event.hidden);
        }
    }

    private void showBarrage(String name, String url) {
        // Skips barrages with no avatar URL, since the view is only added after the image loads.
        if (isFragmentDestroy() || TextUtils.isEmpty(url)) return;
        try {
            View barrageView = View.inflate(mActivity, R.layout.item_barrage, null);
            TextView nameTv = barrageView.findViewById(R.id.tvBarrageName);
            CircleImageView headView = barrageView.findViewById(R.id.imgBarrageHead);
            nameTv.setText(name);
            int headSize = (int) getResources().getDimension(R.dimen.head_size);

            // The avatar is loaded as a head_size square bitmap, falling back to the launcher icon
            // on error. The barrage view is bound to the video controller only once the bitmap is
            // ready, and dropped when there is no controller.
            Glide.with(mActivity).asBitmap().load(url).error(R.mipmap.ic_launcher).into(new CustomTarget<Bitmap>(headSize, headSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isFragmentDestroy() || headView == null) return;
                            if (getMDatabind().videoView.getController() != null) {
                                headView.setImageBitmap(resource);
                                getMDatabind().videoView.getController().bindView(barrageView);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCircleRedHelper() {
        if (homePageBean == null) {
            return;
        }
        if (circleRedHelper == null) {
            circleRedHelper = new DpRewardView(mActivity, this);
        }
        // Status -1 leads to loading fresh data from the bean. The reward observers set -1 after a
        // claim, so the next refresh reinitialises the helper. Status 1 is set unless ads are
        // paused or the helper is blocked.
        if (circleRedHelper.getStatus() == -1) {
            circleRedHelper.initData(homePageBean);
            if (!isAdPaused && !isRedHelperBlocked) {
                circleRedHelper.setDpStatus(1);
            }
        } else if (!isRedHelperBlocked) {
            // An already initialised helper in status 3 or 4 is moved back to 1; other statuses
            // are left alone.
            if (circleRedHelper.getStatus() == 3 || circleRedHelper.getStatus() == 4) {
                circleRedHelper.setDpStatus(1);
            }
        }
    }

    private void showSignIn(NewerSevenSignInBean bean) {
        // Result 1 hides the sign icon. Result 3 allows sign-in again and continues the popup
        // sequence; other results change nothing here.
        signInHelper.showNewerSignInDialog(mActivity, this, bean, true, result -> {
            if (result == 1) {
                getMDatabind().signIconView.setVisibility(View.GONE);
            } else if (result == 3) {
                isCanShowSign = true;
                dispatchPopupStep(13);
            }
            return null;
        });
    }

    private void handleSevenSignIn(NewerSevenSignInBean bean) {
        if (isFragmentDestroy()) return;
        if (bean != null) {
            showSignIn(bean);
        } else {
            isCanShowSign = true;
        }
    }

    private void onRtaTargetChanged(RtaIsTargetBean bean) {
        if (isFragmentDestroy()) return;
        if (bean != null) {
            // The user counts as a target when either the response flag or the config flag is
            // true. Confirming the dialog leads to onWithdrawSuccess and then step 4; cancelling
            // leads to step 5.
            boolean isTarget = Boolean.TRUE.equals(bean.is_rta_target()) || AppConfigHolder.config.isIs_rta_target();
            if (isTarget) {
                TargetWithdrawDialog.show(mActivity, this::onWithdrawSuccess, this::onTargetWithdrawCancel);
            } else {
                dispatchPopupStep(6);
            }
        } else {
            dispatchPopupStep(7);
        }
    }

    /**
     * The step number is only logged, and the behaviour does not depend on it. After the first
     * call, each call performs at most one of: open the sign-in list once, show a deferred reward
     * dialog, or start a deferred countdown bar, in that priority. Calls after the first read
     * homePageBean, so they need a loaded bean.
     */
    private void dispatchPopupStep(int step) {
        LogUtil.d("调用位置", "" + step);
        // Any dispatch ends the RTA hold, so deferred popups queued during the check can now run.
        isRtaChecking = false;
        if (!isFirstDispatched) {
            isFirstDispatched = true;
            EventBus.getDefault().post(new FirstDispatchEvent(true));
            return;
        }
        // The sign-in list loads only once per instance. isCanShowSign stays false until
        // handleSevenSignIn or the dialog's result 3 sets it back.
        if (homePageBean.isSign_pop_switch() && !isSignPopShown) {
            isSignPopShown = true;
            isCanShowSign = false;
            mViewModel.loadSignInList();
            return;
        }
        if (isPendingRedDialog) {
            isPendingRedDialog = false;
            showDpRewardDialog();
            return;
        }
        if (isPendingCountdown) {
            isPendingCountdown = false;
            isCountdownRunning = true;
            toggleCountdownBar(true);
        }
    }

    private Unit onWithdrawSuccess(String targetId) {
        // Shows the success dialog for the chosen target; its dismissal continues the sequence
        // through onRewardDialogDismiss.
        WithdrawSuccessDialog.show(mActivity, targetId, 4, 0,
                this::onRewardDialogDismiss);
        return null;
    }

    private Unit onTargetWithdrawCancel() {
        dispatchPopupStep(5);
        return null;
    }

    private void onCloseClick(View view) {
        // ClickGuard rejects rapid repeat clicks before the sign-in list is requested.
        if (!ClickGuard.isClickAllowed()) return;
        isCanShowSign = false;
        mViewModel.loadSignInList();
    }

    /**
     * Posted 1600 ms after the new-user effect (type 3) starts, to continue the popup sequence.
     */
    private void onDelayedPopup() {
        if (isFragmentDestroy()) return;
        dispatchPopupStep(14);
    }

    private void claimRedPacket() {
        if (!TextUtils.isEmpty(redId)) {
            // Clearing the flag makes the XiaoE-red observer take the flight-effect path for this
            // claim.
            isManualRefresh = false;
            mViewModel.loadXiaoERed(redId);
        }
    }

    private void stopPageTimer() {
        // The flag is cleared first, so startCountdownTimer can create a new timer afterwards.
        isTimerRunning = false;
        if (pageTimer != null) {
            pageTimer.cancel();
            pageTimer.purge();
            pageTimer = null;
        }
    }

    private void startHideBarrageCountdown(long millis) {
        this.cancelCountDown();
        // Ticks every second. The text uses whole seconds rounded down, so with 5000 ms a tick at
        // 4999 ms shows 4; onFinish hides the bar.
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                if (isFragmentDestroy()) return;
                getMDatabind().skipCountdownTv.setText(millisUntilFinished / 1000L + "秒后消失");
            }

            @Override
            public void onFinish() {
                toggleCountdownBar(false);
            }
        };
        countDownTimer.start();
    }

    private void startCountdownTimer() {
        // Returns early while a timer is running, so each refresh does not restart the countdown
        // phase.
        if (isTimerRunning) {
            return;
        }
        this.stopPageTimer();
        isTimerRunning = true;
        pageTimer = new Timer();
        // Runs on a Timer thread with no initial delay and a 1000 ms period, and hands each tick
        // to the main thread, because the LiveData setValue and view calls below must run there.
        pageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnMain(new UiTask() {
                    @Override
                    public void run() {
                        // Stops the timer when the fragment is gone or no bean is loaded, so the
                        // loop ends instead of ticking forever.
                        if (isFragmentDestroy() || homePageBean == null) {
                            stopPageTimer();
                            return;
                        }
                        if (isResumed) {
                            if (barrageTickCount % 15 == 0) {
                                showNextBarrage();
                            }
                            barrageTickCount++;
                        }
                        // Only one counter moves per tick, chosen by is_view. For example, with
                        // ybJlCountdown 2 and is_view 1, the next tick shows 00:01, and the one
                        // after shows 00:00, clears the RTA-target LiveData and reloads with "1"
                        // after 500 ms.
                        if ((ybJlCountdown > 0) && (homePageBean.getIs_view() == 1)) {
                            ybJlCountdown--;
                            mViewModel.getVideoIdLiveData().setValue(DateFormatter.format(ybJlCountdown * 1000L, "mm:ss"));
                            if (ybJlCountdown <= 0) {
                                mViewModel.getVideoIdLiveData().setValue("00:00");
                                mViewModel.isRtaTargetLiveData().setValue(false);
                                ThreadUtils.runDelayed(new UiTask() {
                                    @Override
                                    public void run() {
                                        loadHomeData("1");
                                    }
                                }, 500L);
                            }
                        } else if ((ybJlcxCountdown > 0) && (homePageBean.getIs_view() != 1)) {
                            ybJlcxCountdown--;
                            if (ybJlcxCountdown <= 0) {
                                ThreadUtils.runDelayed(new UiTask() {
                                    @Override
                                    public void run() {
                                        loadHomeData("0");
                                    }
                                }, 1000L);
                            }
                        }
                    }
                });

            }
        }, 0L, 1000L);
    }

    @Override
    public void createObserver() {
        // Observers are registered only while the view model exists and the fragment is alive.
        if (mViewModel == null || isFragmentDestroy()) return;

        mViewModel.getFailedLiveData().observe(getViewLifecycleOwner(), new Observer<FailedTypeBean>() {
            @Override
            public void onChanged(FailedTypeBean failedTypeBean) {
                if (TextUtils.equals("requestHomeXiaoERed", failedTypeBean.getCallType()) || TextUtils.equals("requestHomeCircleRed", failedTypeBean.getCallType()) || TextUtils.equals("requestCircleYuanBao", failedTypeBean.getCallType()) || TextUtils.equals("requestPageData", failedTypeBean.getCallType())) {
                }
            }
        });
        mViewModel.getHomePageLiveData().observe(getViewLifecycleOwner(), new Observer<HomePageBean>() {
            @Override
            public void onChanged(HomePageBean homePageBean) {
                // Stores the bean in the field before refreshing, because refreshHomeData and the
                // page timer read the field.
                HomeDrawVideoFragment.this.homePageBean = homePageBean;
                refreshHomeData();
            }
        });
        mViewModel.getTakeCashRedLiveData().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean bean) {
                if (isFragmentDestroy() || bean == null || mViewModel == null) return;
                circleRedBean = bean;
                // isRewardPending comes from onRewardClaimed. In that case the dialog waits
                // while RTA is running, an ad is paused, or sign-in is open, and dispatchPopupStep
                // shows it later.
                if (isRewardPending) {
                    if (isRtaChecking || isAdPaused || !isCanShowSign) {
                        isPendingRedDialog = true;
                    } else {
                        showDpRewardDialog();
                    }
                } else {
                    if (circleRedHelper != null) {
                        circleRedHelper.setDpStatus(-1);
                    }
                    redId = "";
                    mViewModel.getCircleIdLiveData().setValue("+" + bean.getGold());
                    mViewModel.getRedPacketIdLiveData().setValue("+" + bean.getYb());
                    showCircleRedEffect(2);
                }
            }
        });
        mViewModel.getXiaoERedLiveData().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean bean) {
                if (isFragmentDestroy() || bean == null || mViewModel == null) return;
                // isManualRefresh is set by onProgressAdvanced. That path shows the gold on the helper and
                // reloads data after 300 ms. The other path plays the gold flight effect.
                if (!isManualRefresh) {
                    if (circleRedHelper != null) {
                        circleRedHelper.setDpStatus(-1);
                    }
                    mViewModel.getCircleIdLiveData().setValue("+" + bean.getGold());
                    showCircleRedEffect(0);
                } else {
                    if (circleRedHelper != null) {
                        circleRedHelper.setDpStatus(4);
                        circleRedHelper.showGoldReward(bean.getGold());
                    }
                    // The 300 ms delay lets the helper show the gold before the reload; the
                    // destroy check drops the reload if the fragment has gone.
                    ThreadUtils.runDelayed(new UiTask() {
                        @Override
                        public void run() {
                            if (isFragmentDestroy()) {
                                return;
                            }
                            loadHomeData("0");
                        }
                    }, 300L);
                }
            }
        });
        mViewModel.getCircleRedLiveData().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean bean) {
                if (isFragmentDestroy() || bean == null || mViewModel == null)
                    return;
                // A yuan-bao result shows only the red amount and plays the red-only effect (type
                // 1).
                mViewModel.getRedPacketIdLiveData().setValue("+" + bean.getYb());
                showCircleRedEffect(1);
            }
        });
        AppKT.Companion.getPageEventLiveData().observeInActivity(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer eventType) {
                if (isFragmentDestroy() || mViewModel == null)
                    return;
                // Event codes: 0 starts the new-user reward ad, 1 loads the new-user red packet, 2
                // pauses and hides the draw video, 3 resumes it and continues the popups, 4 only
                // continues the popups.
                if (eventType == 0) {
                    showRewardAd(EventPosition.NEW_USER);
                } else if (eventType == 1) {
                    mViewModel.loadNewUserRedPacket();
                } else if (eventType == 2) {
                    isAdPaused = true;
                    setDrawVideoVisible(false);
                } else if (eventType == 3) {
                    isAdPaused = false;
                    setDrawVideoVisible(true);
                    dispatchPopupStep(1);
                } else if (eventType == 4) {
                    dispatchPopupStep(2);
                }
            }
        });
        mViewModel.getNewUserRedPacketLiveData().observe(getViewLifecycleOwner(), new Observer<RedPacketBean>() {
            @Override
            public void onChanged(RedPacketBean bean) {
                // A missing result still continues the popup sequence, so the chain does not
                // stall.
                if (isFragmentDestroy() || bean == null || mViewModel == null) {
                    dispatchPopupStep(3);
                    return;
                }
                isAdPaused = false;
                setDrawVideoVisible(true);
                // Records that the new-user red packet was received, then plays effect type 3,
                // which later continues the popups and shows the withdraw guide.
                KeyValueStore.putBool("KEY_NEW_USER_RED", true);
                mViewModel.getCircleIdLiveData().setValue("+" + bean.getHongbao_gold());
                showCircleRedEffect(3);
            }
        });
        AppKT.Companion.getTxGuideLiveData().observeInActivity(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                if (isFragmentDestroy()) return;
                // Index 1 hides the withdraw guide and stores that it was seen.
                if (index == 1) {
                    updateTxGuide(false);
                }
            }
        });

        // These three are bound to the fragment's own lifecycle rather than the view lifecycle
        // used by the observers above.
        mViewModel.getSignInDataLiveData().observe(this, this::handleSevenSignIn);
        mViewModel.getRtaTargetLiveData().observe(this, this::onRtaTargetChanged);
        mViewModel.getHomeCircleRedLiveData().observe(this, this::onCircleRedClick);
    }

    private void loadHomeData(String dataType) {
        // dataType is passed through unchanged; the timer uses "1" after the ybJl countdown ends
        // and "0" elsewhere.
        if (!isFragmentDestroy() && mViewModel != null)
            mViewModel.loadPageData(dataType);
    }

    private void onRedPacketReady() {
        // Defers the countdown bar while RTA is checking, ads are paused, sign-in is open or a
        // reward dialog is waiting; dispatchPopupStep starts it later.
        if (isRtaChecking || isAdPaused || !isCanShowSign || isPendingRedDialog) {
            isPendingCountdown = true;
            return;
        }
        isCountdownRunning = true;
        toggleCountdownBar(true);
    }

    private void showRewardVideoAd(int moduleType) {
        if (isFragmentDestroy()) return;

        // Records the position for onYDVerifyEvent and marks an ad as showing, so onResume does
        // not reload over it.
        currentAdPosition = moduleType;
        isRewardAdShowing = true;
        VideoAdPresenter.getInstance(mActivity).showVideoAd(mActivity, moduleType);
    }

    private void onCircleRedClick(HomeCircleRedBean bean) {
        if (isFragmentDestroy()) return;

        // With a red id, the view model is asked to take the cash red using the bean's eCPM;
        // without one, the amounts are shown and effect type 2 plays at once.
        if (bean.isGetRedId()) {
            mViewModel.takeCashRed(bean.getAdEcpm(), bean.getRed_id(), "");
        } else {
            mViewModel.getCircleIdLiveData().setValue("+" + bean.getGold());
            mViewModel.getRedPacketIdLiveData().setValue("+" + bean.getYb());
            showCircleRedEffect(2);
        }
    }

    /**
     * Types 0 and 3 fly coins only, 1 flies the red icon only, and any other value flies both.
     * Eight flights start 200 ms apart, at 0 through 1400 ms, so delayAcc ends at 1600. That hides
     * the loading view at 1600 ms and runs the reload and pulse at 2600 ms; playback resumes at
     * 900 ms.
     */
    private void showCircleRedEffect(int circleRedType) {
        this.circleRedType = circleRedType;
        long delayAcc = 0L;
        getMDatabind().animLayer.setVisibility(View.VISIBLE);
        getMDatabind().loadingView.setVisibility(View.VISIBLE);
        if (circleRedType == 0 || circleRedType == 3) {
            getMDatabind().sceneOneView.setVisibility(View.VISIBLE);
            getMDatabind().sceneTwoView.setVisibility(View.GONE);
            if (circleRedType == 3) {
                getMDatabind().sceneOneView.postDelayed(this::onDelayedPopup, 1600L);
            }

            for (int i = 0; i < 8; i++) {
                getMDatabind().animLayer.postDelayed(this::animateViewsLeft, delayAcc);
                delayAcc += 200L;
            }
        } else if (circleRedType == 1) {
            getMDatabind().sceneOneView.setVisibility(View.GONE);
            getMDatabind().sceneTwoView.setVisibility(View.VISIBLE);

            for (int i = 0; i < 8; i++) {
                getMDatabind().animLayer.postDelayed(this::animateViewsCenter, delayAcc);
                delayAcc += 200L;
            }
        } else {
            getMDatabind().sceneOneView.setVisibility(View.VISIBLE);
            getMDatabind().sceneTwoView.setVisibility(View.VISIBLE);

            for (int i = 0; i < 8; i++) {
                getMDatabind().animLayer.postDelayed(this::animateViewsRight, delayAcc);
                delayAcc += 200L;
            }
        }
        ThreadUtils.runDelayed(new UiTask() {
            @Override
            public void run() {
                if (isFragmentDestroy()) {
                    return;
                }
                getMDatabind().loadingView.setVisibility(View.GONE);
            }
        }, (long) delayAcc);

        ThreadUtils.runDelayed(new UiTask() {
            @Override
            public void run() {
                // Reads the field, so when a newer effect started within 900 ms its type is used;
                // the later task below reads this call's own parameter.
                int currentType = HomeDrawVideoFragment.this.circleRedType;
                if (currentType == 0 || currentType == 3) {
                    VideoPlayerHelper.getInstance().resume();
                } else if (currentType == 1) {
                    VideoPlayerHelper.getInstance().resume();
                } else if (currentType == 2) {
                    VideoPlayerHelper.getInstance().resume();
                }
                
            }
        }, 900L);
        // Copied into a final local because delayAcc is reassigned in the loops, and the anonymous
        // class can only capture effectively final variables.
        long finalDelayAcc = delayAcc;
        ThreadUtils.runDelayed(new UiTask() {
            @Override
            public void run() {
                if (isFragmentDestroy()) {
                    return;
                }
                getMDatabind().loadingView.setVisibility(View.GONE);
                loadHomeData("0");
                // Only the new-user effect shows the withdraw guide, after the reload has been
                // requested.
                if (circleRedType == 3) {
                    updateTxGuide(true);
                }
                if (circleRedType == 0 || circleRedType == 3) {
                    playPulseAnimation(getMDatabind().pulseViewB);
                } else if (circleRedType == 1) {
                    playPulseAnimation(getMDatabind().pulseViewA);
                } else {
                    playPulseAnimation(getMDatabind().pulseViewB);
                    playPulseAnimation(getMDatabind().pulseViewA);
                }
            }
        }, (long) (finalDelayAcc + 1000F));
    }

    private void playPulseAnimation(View view) {
        // The animation grows the view by 10% around its centre (relative-to-self pivot 0.5) for
        // 200 ms and plays once.
        if (isFragmentDestroy() || view == null) return;
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
        }
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setDuration(200L);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Both icons fly to their targets; used for effect types other than 0, 1 and 3.
     */
    private void animateViewsRight() {
        FlyAnimUtils.flyParabola(getMDatabind().flyCoinIv, getMDatabind().flyCoinTarget, mActivity, getMDatabind().animLayer, 1.0F);
        FlyAnimUtils.flyParabola(getMDatabind().flyRedIv, getMDatabind().flyRedTarget, mActivity, getMDatabind().animLayer, 1.0F);
    }

    /**
     * Only the red icon flies; used for effect type 1.
     */
    private void animateViewsCenter() {
        FlyAnimUtils.flyParabola(getMDatabind().flyRedIv, getMDatabind().flyRedTarget, mActivity, getMDatabind().animLayer, 1.0F);
    }

    /**
     * Only the coin flies; used for effect types 0 and 3.
     */
    private void animateViewsLeft() {
        FlyAnimUtils.flyParabola(getMDatabind().flyCoinIv, getMDatabind().flyCoinTarget, mActivity, getMDatabind().animLayer, 1.0F);

    }

    private void showDpRewardDialog() {
        // The red id is taken from the current bean before anything else, so a later
        // claimRedPacket or reward request uses the id of the dialog now showing.
        redId = circleRedBean.getRed_id();
        if (mViewModel == null || isFragmentDestroy()) return;

        // The dialog is created once and reused. While it is added, no second copy is shown and
        // the video is left alone.
        if (dpRewardDialog == null) {
            dpRewardDialog = DpRewardDialogFragment.newInstance();
            dpRewardDialog.setOnConfirmListener(this::onDpRewardDialogResult);
        }
        if (!dpRewardDialog.isAdded()) {
            setDrawVideoVisible(false);
            VideoPlayerHelper.getInstance().pause();
            StatisticsManager.getInstance().onEvent(mActivity, "zqhongbao_show", "");
            dpRewardDialog.show(getChildFragmentManager(), PAGE_INDEX, circleRedBean);
        }
    }

    private DpRewardDialogFragment dpRewardDialog;

    /**
     * Result 1 resets the close counter and starts a DP_REWARD reward ad. Result 2 resets it and
     * acts on vedio_type: 0 claims directly, 1 shows an interstitial whose close claims, and 2
     * shows a reward video answered by onFullRewardEvent. Result 3 counts closes only when
     * ad_type_control is 1.
     */
    private void onDpRewardDialogResult(int result) {
        setDrawVideoVisible(true);
        int count;
        if (result == 1) {
            KeyValueStore.putInt("KEY_CLOSE_CIRCLE_RED_COUNT", 0);
            showRewardTips(0);
            showRewardAd(EventPosition.DP_REWARD);
        } else if (result == 2) {
            KeyValueStore.putInt("KEY_CLOSE_CIRCLE_RED_COUNT", 0);
            if (circleRedBean.getVedio_type() == 0) {
                claimRedPacket();
            } else if (circleRedBean.getVedio_type() == 1) {
                showInterFullAd(1006);
            } else if (circleRedBean.getVedio_type() == 2) {
                showRewardTips(0);
                showRewardVideoAd(6000);
            }
        } else if (result == 3 && circleRedBean.getAd_type_control() == 1) {
            // With a threshold of 3 and a stored 0, closes give 1, 2, then 3, which shows the
            // interstitial and stores 0. A threshold of 0 never matches after the increment, so no
            // ad shows. lastClickThreshold starts at 0 for each instance, so the first close with
            // a nonzero threshold restarts the count.
            int closeCount = KeyValueStore.getInt("KEY_CLOSE_CIRCLE_RED_COUNT", 0);
            int maxClicks = circleRedBean.getClick_200orclose();
            if (maxClicks != lastClickThreshold) {
                lastClickThreshold = maxClicks;
                closeCount = 0;
            }
            count = closeCount + 1;

            if (count == maxClicks) {
                showInterFullAd(1009);
                count = 0;
            }

            KeyValueStore.putInt("KEY_CLOSE_CIRCLE_RED_COUNT", count);
        }
    }

    /**
     * Id 0 uses the HTML string resource and id 1 uses a fixed text; any other id shows the layout
     * with its default text.
     */
    private void showRewardTips(int noticePopupId) {
        View tipView = View.inflate(mActivity, R.layout.dialog_reward_tips, null);
        TextView tipText = tipView.findViewById(R.id.tipsTextTv);

        if (noticePopupId == 0) {
            tipText.setText(Html.fromHtml(getString(R.string.home_reward_tips_des), Html.FROM_HTML_MODE_COMPACT));
        } else if (noticePopupId == 1) {
            tipText.setText("看视频得元宝\n立即提现");
        }
        ToastUtil.showCustomView(mActivity, tipView);
    }

    private YbRewardDialogFragment ybRewardDialog;

    private void showYbReward() {
        // No dialog is shown without a bean or when the countdown has gone negative.
        if (homePageBean == null || isFragmentDestroy() || ybJlCountdown < 0) {
            return;
        }
        if (ybRewardDialog == null) {
            ybRewardDialog = YbRewardDialogFragment.newInstance();
            ybRewardDialog.setOnConfirmListener(this::handleYbRewardResult);
        }
        // The dialog is reused; it is given the reward count and the remaining ybJl seconds at the
        // moment it opens.
        if (!ybRewardDialog.isAdded()) {
            setDrawVideoVisible(false);
            VideoPlayerHelper.getInstance().pause();
            ybRewardDialog.showWithReward(getChildFragmentManager(), PAGE_INDEX, homePageBean.getYbjl_num(), ybJlCountdown);
        }
    }

    private InterFullSinglePresenter interFullPresenter;

    private void showInterFullAd(int moduleType) {
        // The presenter instance is cached after the first lookup.
        if (interFullPresenter == null) {
            interFullPresenter = InterFullSinglePresenter.Companion.getInstance(mActivity);
        }
        // The draw video is hidden while the ad is on screen and shown again when it loads or
        // closes. Only module 1006 claims the red packet on close.
        interFullPresenter.showAd(moduleType, new AdCallback2() {
            @Override
            public void onAdLoaded() {
                setDrawVideoVisible(true);
            }

            @Override
            public void onAdShow() {
                setDrawVideoVisible(false);
            }

            @Override
            public void onAdClose() {
                setDrawVideoVisible(true);
                if (moduleType == 1006) {
                    claimRedPacket();
                }
            }
        }, mActivity);
    }

    private void showRewardAd(int position) {
        if (isFragmentDestroy()) return;

        currentAdPosition = position;
        isRewardAdShowing = true;
        BestInterFullRewardAdPresenter fullPresenter = BestInterFullRewardAdPresenter.Companion.getInstance(mActivity);
        // The manager is given type 16000; its completion arrives as a RewardEvent of that type
        // and is handled in onDpRewardEvent by position.
        RewardVideoManager videoManager = new RewardVideoManager(mActivity, 16000);
        videoManager.setRewardInfo(position, "", "", true);
        videoManager.setCallback(new RewardCallback2() {
            @Override
            public void onReward(float gold, String kind) {
                // Only the new-user position continues the popup sequence here; the other
                // positions rely on the RewardEvent handler.
                if (position == EventPosition.NEW_USER) {
                    dispatchPopupStep(10);
                }
            }

            @Override
            public void onError(String s) {
            }
        });
        InterFullRewardCallback fullRewardCallback = new InterFullRewardCallback(videoManager) {
            @Override
            public void onAdFailed(int adPositionId, @Nullable String lastMsg) {
                // A failure clears the showing flag so onResume reloads again; a new-user failure
                // still continues the popup sequence.
                isRewardAdShowing = false;
                if (position == EventPosition.NEW_USER) {
                    dispatchPopupStep(11);
                }
            }
        };
        fullPresenter.showRewardVideo(mActivity, videoManager.getModuleType(), fullRewardCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFullRewardEvent(FullRewardEvent event) {
        if (event == null) {
            return;
        }
        // Only code 6000 is handled, which is the module used by showRewardVideoAd. Type 2
        // requests the circle red with the ad's eCPM and the stored red id; any other type claims
        // the packet directly.
        if (event.getCode() == 6000) {
            if (event.getType() == 2) {
                isRewardPending = false;
                LogUtil.d("奖励222", "");
                mViewModel.loadHomeCircleRed(event.getEcpm(), redId);
            } else {
                claimRedPacket();
            }
            isRewardAdShowing = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDpRewardEvent(RewardEvent event) {
        if (isFragmentDestroy() || mViewModel == null || event == null) {
            return;
        }
        // Only type-16000 events are handled. DP_REWARD requests the circle red, YB_REWARD loads
        // yuan bao, NEW_USER loads the new-user packet, and position 1087 from
        // showRewardVideoResult takes the cash red with fixed values.
        if (event.getType() == 16000) {
            if (event.getPosition() == EventPosition.DP_REWARD) {
                isRewardPending = false;
                LogUtil.d("奖励333", "");
                mViewModel.loadHomeCircleRed(event.getEcpm(), redId);
            } else if (event.getPosition() == EventPosition.YB_REWARD) {
                mViewModel.loadCircleYuanBao(event.getEcpm());
            } else if (event.getPosition() == EventPosition.NEW_USER) {
                mViewModel.loadNewUserRedPacket();
            } else if (event.getPosition() == 1087) {
                mViewModel.takeCashRed("0.9", "0", event.getEcpm());
            }
            isRewardAdShowing = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the page-view tracking that onResume starts under the same key.
        StatisticsManager.getInstance().trackViewEnd(null, PAGE_KEY);
    }

    private static final String PAGE_KEY = "shipinpage_view";
    private static final String PAGE_INDEX = "首页短视频界面";
    @Override
    public void onPause() {
        // The flag is cleared before the visibility call below, so setDrawVideoVisible ignores
        // that call.
        isResumed = false;
        if (circleRedHelper != null) {
            circleRedHelper.hideView();
        }
        super.onPause();
        setDrawVideoVisible(false);
        if (getMDatabind().videoView.getController() != null) {
            getMDatabind().videoView.getController().pause();
        }
    }

    @Override
    public void onDestroy() {
        // The page timer and countdown are stopped first, so no tick or callback runs after the
        // child fragment and player are released.
        this.stopPageTimer();
        if (circleRedHelper != null) {
            circleRedHelper.onDestroy();
        }
        this.cancelCountDown();
        super.onDestroy();
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null) {
            drawVideoHelper.getFragment().onDestroy();
        }
        // Balances the registration in onCreate; without it the bus would keep delivering events
        // to this destroyed fragment.
        EventBus.getDefault().unregister(this);
        VideoPlayerHelper.getInstance().release();
    }

    public void resetAppState() {
        // Publishes the current token with state 0; activateAppState does the same with state 1.
        AppKTKt.getAppViewModel().getTokenLiveData().setValue(UserManager.getInstance().getToken());
        AppKTKt.getAppViewModel().getStateLiveData().setValue(0);
    }

    public void onYbRewardClick() {
        showYbReward();
    }

    @Override
    public void onProgressAdvanced() {
        // Marks the request so the XiaoE-red observer shows the gold on the helper and reloads
        // after 300 ms instead of flying coins.
        isManualRefresh = true;
        mViewModel.loadXiaoERed("0");
    }

    @Override
    public void onResume() {
        isResumed = true;
        StatisticsManager.getInstance().trackView(null, PAGE_KEY);
        // Skips the reload while a reward ad is on screen; the ad's event handlers request new
        // data when it completes.
        if (!isRewardAdShowing) {
            loadHomeData("0");
        }
        if (circleRedHelper != null) {
            // Gives the circle red-packet helper the current activity again after the pause.
            circleRedHelper.updateActivity(mActivity);
        }
        super.onResume();
        setDrawVideoVisible(true);
        if (getMDatabind().videoView.getController() != null) {
            getMDatabind().videoView.getController().resume();
        }
    }

    public void activateAppState() {
        AppKTKt.getAppViewModel().getTokenLiveData().setValue(UserManager.getInstance().getToken());
        AppKTKt.getAppViewModel().getStateLiveData().setValue(1);
    }

    /**
     * Hides the skip bar, shows the tip and starts a reward ad at position 1087, which
     * onDpRewardEvent answers with takeCashRed.
     */
    public void showRewardVideoResult() {
        this.toggleCountdownBar(false);
        showRewardTips(0);
        showRewardAd(1087);
    }

    @Override
    public void onRewardClaimed() {
        // Ignored while not resumed. Otherwise it marks a reward as pending, so the take-cash
        // observer shows or defers the reward dialog instead of showing amounts directly.
        if (isResumed) {
            isRewardPending = true;
            LogUtil.d("奖励111", "");
            mViewModel.loadHomeCircleRed("0.9", "0");
        }
    }
}
