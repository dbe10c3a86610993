/*
 * Runs the launch screen: it animates a loading bar, loads the remote app config, initializes the
 * ad SDK, may show a splash ad, and then moves on to the agreement screen, a bundled web page or
 * the main screen. initView sends the first tick (message 1002) to handleMsg, and updateProgress
 * schedules each following tick on uiHandler until progress reaches 100. Unless the guide is due,
 * initView also creates the splash ad presenter and starts the config load. onStartLoad then
 * initializes the SDK, whose completion reaches onLoadComplete on the UI thread. The progress bar,
 * ad dismissal and every skipped-ad branch all converge on goToNextPage, which isExiting can
 * block.
 */
package com.garrilix.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.SplashAdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.ad.msdk.AdManager;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.mvvm.base.BaseNoDbActivity;
import com.garrilix.splash.R;
import com.garrilix.splash.viewmodel.HomeSplashViewModel;
import com.garrilix.statistics.Statistics;
import com.garrilix.statistics.ReportInterval;
import com.garrilix.tool.ToolWebActivity;
import com.brivalio.v.show.report.AppStartTracker;

import unnamed.MessageCallbackHolder;
import unnamed.AppConfigHolder;
import unnamed.RtaTargetChecker;
import unnamed.RtaCheckCallback;
import unnamed.KeyValueStore;
import unnamed.UiTask;
import unnamed.ThreadUtils;
import unnamed.UserManager;
import unnamed.ActivityStack;
import unnamed.ToastUtil;
import unnamed.HttpCallback;
import unnamed.StatisticsManager;
import unnamed.DebugFlags;
import unnamed.SplashPresenter;
import unnamed.AdCallback;
import unnamed.SplashAdCache2;

/**
 * 启动页：显示加载进度与开屏广告，然后跳转到下一页
 */
@Route(path = "/library_mvvm/HomeSplashActivity")
public class HomeSplashActivity extends BaseNoDbActivity<HomeSplashViewModel> implements MessageCallbackHolder.MessageCallback, HttpCallback, AdCallback, RtaCheckCallback {

    /**
     * Delay in milliseconds before the next progress tick; updateProgress recomputes it on every
     * tick.
     */
    private int intervalTime = 100;
    private AppConfigHolder splashHelper;
    private String logTag = "JLHomeSplashPresenter";
    private ImageView bgImage;
    /**
     * Current bar percentage. It starts at 0 and is read by handleMsg as the input to the next
     * tick.
     */
    private int progress;
    /**
     * Read in initView from KEY_SHOW_GUIDE, defaulting to true. When true, the ad and config flow
     * is skipped and the agreement screen opens.
     */
    private boolean showGuide;
    /**
     * Counts failures reported to onAdFailed. It is reset to 0 in initView and caps generic
     * retries at two.
     */
    private int errorCount;
    private FrameLayout adContainer;
    private TextView desTv, skipTv;
    /**
     * Delivers message 1002 to handleMsg. onDestroy nulls it, which is why the tick and hide paths
     * check it for null.
     */
    private MessageCallbackHolder uiHandler = new MessageCallbackHolder(this);
    private SplashPresenter splashPresenter;
    private StripeProgressBar progressBar;
    private TextView userIdText;
    private RelativeLayout progressLayout;
    /**
     * Set when onAdFailed receives "exit", so the closing sequence cannot be overtaken by
     * navigation. onLoadComplete clears it again.
     */
    private boolean isExiting;
    private RtaTargetChecker rtaPresenter;
    /**
     * Set once splashPresenter.load starts, so a later onLoadComplete does not load or preload ads
     * a second time.
     */
    private boolean isAdLoading;
    /**
     * Taken from the launch intent. It lets loadSplashAd show an ad even when AppConfig does not
     * allow one.
     */
    private boolean isFromBackground;

    /**
     * Called from handleMsg with the current field value. While progress is at or below 80, even
     * values step by 5 and odd values by 4, giving 0, 5, 9, 13, … 77, 81; after that each tick
     * adds 1 up to 100.
     */
    private void updateProgress(int progress) {
        Log.e("777777", "updateProgress-progress:" + progress);
        Log.e("777777", "isDestroy():" + isDestroy());
        if (isDestroy() || desTv == null || progressBar == null || progressLayout == null) {
            return;
        }
        int percentage;
        if (this.progress <= 80) {
            if (progress % 2 == 0) {
                percentage = progress + 5;
            } else {
                percentage = progress + 4;
            }
        } else {
            percentage = progress + 1;
        }
        this.progress = percentage;
        // Reaching 100 hides the bar and navigates. No further message is queued, so ticking ends
        // here.
        if (percentage >= 100) {
            hideProgress();
            goToNextPage();
        } else {
            boolean type = KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1;
            desTv.setText(type ? "正在加载资源数据…" : getString(R.string.feed_start_page_loading_text));
            progressBar.setProgress(percentage);

            // 进度越接近完成，刷新间隔越长
            if (this.progress < 10) {
                intervalTime = 50;
            } else if (this.progress < 30) {
                intervalTime = 100;
            } else if (this.progress < 60) {
                intervalTime = 100;
            } else if (this.progress < 85) {
                intervalTime = 100;
            } else if (this.progress < 87) {
                intervalTime = 100;
            } else if (this.progress < 89) {
                intervalTime = 1000;
            } else if (this.progress < 94) {
                intervalTime = 3000;
            } else if (this.progress < 97) {
                intervalTime = 3000;
            } else if (this.progress < 99) {
                intervalTime = 10000;
            }
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(1002, intervalTime);
            }

        }
    }

    /**
     * Each call builds a fresh config holder and starts loading again; onAdFailed relies on this
     * to retry.
     */
    private void initAdPresenter() {
        splashHelper = new AppConfigHolder(this);
        splashHelper.load();
    }

    /**
     * Runs after ad SDK initialization. The isAdLoading guard means only the first completion
     * starts the splash ad and preloads the other ad types.
     */
    private void onLoadComplete() {
        applyModeStyle();
        if (!isAdLoading) {
            loadSplashAd();
            preloadAds();
        }
        isExiting = false;
    }

    /**
     * The SDK callback may arrive off the main thread, so the view work in onLoadComplete is
     * posted with runOnUiThread. It is skipped entirely once the activity is destroyed.
     */
    private void onInitFinished(int code, String msg) {
        Log.d("GMAd-Init", "next() called with: code = [" + code + "], msg = [" + msg + "]");
        if (isDestroy()) {
            return;
        }
        runOnUiThread(this::onLoadComplete);
    }

    /**
     * Finishes after starting the main screen, so the splash screen does not stay in the back
     * stack.
     */
    private void jumpToMain() {
        startActivity(new Intent(this, ToolMainActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    /**
     * Shows the configured user id for one second. Nothing is shown when the config has no user
     * data or the uid is empty.
     */
    private void showUserId() {
        if (userIdText == null || isDestroy()) {
            return;
        }
        AppConfigBean.UserDataBean userData = AppConfigHolder.config.getUserData();
        if (userData == null || TextUtils.isEmpty(userData.getUid())) {
            return;
        }
        userIdText.setVisibility(View.VISIBLE);
        userIdText.setText(userData.getUid());
        ThreadUtils.runDelayed(new UiTask() {
            @Override
            public void run() {
                if (!isDestroy() && userIdText != null) {
                    userIdText.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * May be reached several times: from a full progress bar, from ad dismissal and from each skip
     * branch in loadSplashAd. The isExiting flag and the destroyed check stop it during the
     * account-exit sequence.
     */
    private void goToNextPage() {
        if (isDestroy() || isExiting) {
            return;
        }

        // When another activity already roots this task, the splash screen simply closes without
        // animation instead of routing anywhere.
        if (!isTaskRoot()) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // The agreement screen opens at once, with an empty extras bundle.
        if (showGuide) {
            Intent i = new Intent(this, AgreementActivity.class);
            Bundle b = new Bundle();
            i.putExtras(b);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        } else {
            // Routing waits 2000 ms, or 100 ms in debug builds, and rechecks destruction before
            // acting.
            ThreadUtils.runDelayed(new UiTask() {
                @Override
                public void run() {
                    if (isDestroy()) {
                        return;
                    }
                    // Flag value 1 opens the bundled web page; any other value goes to the main
                    // screen (ToolMainActivity), passing through the RTA check only when the config
                    // switch is on.
                    if (KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1) {
                        ToolWebActivity.jump(HomeSplashActivity.this, "file:///android_asset/h5/index.html");
                        finish();
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        if (!AppConfigHolder.config.isZfb_rta_switch()) {
                            jumpToMain();
                        } else {
                            goRtaOrMain();
                        }
                    }
                }
            }, DebugFlags.isDebug ? 100 : 2000);
        }
    }

    /**
     * Besides filling the bar, this removes every pending handler message, which stops further
     * progress ticks. The SplashAdCache2 empty-cache listener also uses it.
     */
    private void hideProgress() {
        if (isDestroy() || desTv == null || progressBar == null || progressLayout == null) {
            return;
        }
        progressBar.setProgress(100);
        progressLayout.setVisibility(View.GONE);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The RTA check runs only when isRta_is_tx is false and onResume has created the checker.
     * onResult and onFailure below both end in jumpToMain, so either outcome reaches the main
     * screen.
     */
    private void goRtaOrMain() {
        if (!AppConfigHolder.config.isRta_is_tx() && rtaPresenter != null) {
            rtaPresenter.checkRta();
        } else {
            jumpToMain();
        }
    }

    private void preloadAds() {

        // Interstitial and feed ads are preloaded only when ads are not disabled globally.
        if (!AppConfig.instance.isAdDisabled()) {
            AdPresenter.preload(this);
            FeedAdPresenter.preload(this);
        }
    }

    /**
     * Applies a chain of gates, and any gate that fails goes straight to goToNextPage. For
     * example, flag 1 with the store splash switch off, or flag 0 with the feed switch off, skips
     * the ad. Flag 0 with the app blocked finishes the screen with no navigation at all.
     */
    private void loadSplashAd() {
        int key = KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        if (key == 1 && !AppConfigHolder.config.isStoreKpSwitch()) {
            goToNextPage();
            return;
        }
        if (key == 0 && !AppConfigHolder.config.isXxlKpSwitch()) {
            goToNextPage();
            return;
        }

        if (!AppConfigHolder.config.getIs_today_need_splash()) {
            goToNextPage();
            return;
        }

        if (AppConfig.instance.isSplashSkipped()) {
            goToNextPage();
            return;
        }

        if (!(isFromBackground || AppConfig.instance.isSplashAllowed())) {
            goToNextPage();
            return;
        }

        if (key == 0 && AppConfig.instance.isAppBlocked()) {
            finish();
            return;
        }
        // splashPresenter is null when the guide path was taken, so no load is attempted then.
        // Otherwise the global splash-loading flag is raised, and onDestroy lowers it.
        if (splashPresenter != null) {
            isAdLoading = true;
            splashPresenter.load();
            AppConfig.instance.setSplashLoading(true);
            StatisticsManager.getInstance().report(AppConfig.instance.getApplicationContext(), "count_splash_load");
        }
    }

    /**
     * Flag value 1 selects the splash_* drawables and colors; any other value selects the feed_*
     * set. It does nothing until initView has found the background image.
     */
    private void applyModeStyle() {
        boolean type = KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1;
        if (bgImage == null) return;
        if (type) {
            bgImage.setImageResource(R.drawable.splash_bg_img);
            desTv.setTextSize(13E0F);
            desTv.setText(getString(R.string.start_page_loading_text));
            desTv.setTextColor(getColor(R.color.splash_text_color));
            desTv.getPaint().setFakeBoldText(true);
            progressBar.setProgressImage(AppCompatResources.getDrawable(this, R.drawable.splash_progress_foreground));
            progressBar.setProgressBackground(getColor(R.color.splash_progress_background_color));
        } else {
            bgImage.setImageResource(R.drawable.feed_splash_bg_img);
            desTv.setTextSize(13E0F);
            desTv.setText(getString(R.string.feed_start_page_loading_text));
            desTv.setTextColor(getColor(R.color.feed_splash_text_color));
            desTv.getPaint().setFakeBoldText(true);
            progressBar.setProgressImage(AppCompatResources.getDrawable(this, R.drawable.feed_splash_progress_foreground));
            progressBar.setProgressBackground(getColor(R.color.feed_splash_progress_background_color));
        }
    }

    /**
     * Only message 1002 is handled. It advances the bar from the stored progress value.
     */
    @Override
    public void handleMsg(Message msg) {
        Log.e(logTag, "msg = " + msg.what + " INTERVAL_TIME = " + intervalTime);
        switch (msg.what) {
            case 1002:
                updateProgress(progress);
                break;
            default:
                break;
        }
    }

    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.navigationBarColorTransform("#ffffff");
        mImmersionBar.init();
    }

    /**
     * The first tick is sent immediately after the views are bound. Styling is applied before the
     * guide-or-ads decision, so the screen looks correct whichever branch runs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        isFromBackground = getIntent().getBooleanExtra("is_from_background", false);
        Log.d(logTag, " initView");
        initImmersionBar();
        adContainer = findViewById(R.id.ad_splash_content);
        desTv = (TextView) findViewById(R.id.desTv);
        skipTv = findViewById(R.id.skip_tv);
        progressBar = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.progressLay);
        userIdText = findViewById(R.id.tv_user_id);

        progressBar.setMax(100);
        uiHandler.sendEmptyMessage(1002);
        showGuide = KeyValueStore.getBool("KEY_SHOW_GUIDE", true);
        errorCount = 0;
        bgImage = findViewById(R.id.image_bg);
        applyModeStyle();
        if (showGuide) {
            goToNextPage();
        } else {
            StatisticsManager.getInstance().report(AppConfig.instance.getApplicationContext(), "count_splash");
            splashPresenter = new SplashAdPresenter(this, adContainer, this, skipTv);
            initAdPresenter();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.home_splash_activity;
    }

    @Override
    public void onAdDismiss() {
        goToNextPage();
    }

    /**
     * The title and fullscreen window settings are applied before super.onCreate, because the
     * window feature must be requested before content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Log.d(logTag, " 重新创建splash");
        // 已有任务被带回前台时不再重复显示启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d(logTag, " 重新创建splash1111");
            finish();
            return;
        }

        // When the ad cache reports it is empty, the progress bar is hidden, which also stops the
        // ticks.
        SplashAdCache2.INSTANCE.setListener(new SplashAdCache2.SplashCacheListener() {
            @Override
            public void onCacheReady() {
            }

            @Override
            public void onCacheEmpty() {
                hideProgress();
            }
        });

    }

    /**
     * Clearing the handler and nulling it keeps delayed ticks from reaching a destroyed activity.
     * The global splash-loading flag is reset as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        AppConfig.instance.setSplashLoading(false);
    }

    /**
     * Back and Home key events are consumed, so the user cannot leave the splash screen with those
     * keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending ticks are dropped while paused, so the bar freezes at its current value. The ad
     * presenter is paused too.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (uiHandler.hasMessages(1002)) {
            uiHandler.removeMessages(1002);
        }
        SplashPresenter splashPresenter = this.splashPresenter;
        if (splashPresenter != null) {
            splashPresenter.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ticking restarts from the stored progress only when no tick is pending. This avoids a
        // second, parallel tick chain, for example on the first resume right after initView queued
        // one.
        if (!uiHandler.hasMessages(1002)) {
            uiHandler.sendEmptyMessage(1002);
        }
        if (rtaPresenter == null) {
            rtaPresenter = new RtaTargetChecker(this);
        }
        SplashPresenter splashPresenter = this.splashPresenter;
        if (splashPresenter != null) {
            splashPresenter.resume();
        }

        // If SplashAdCache2 holds an ad, the presenter is marked resumed and the ad is shown when
        // its mediation manager is ready. Otherwise the splash load path runs again.
        CSJSplashAd splashAd = SplashAdCache2.INSTANCE.getSplashAd();
        if (splashAd != null) {
            ((SplashAdPresenter) splashPresenter).isResumed = true;
            if (splashAd.getMediationManager().isReady()) {
                ((SplashAdPresenter) splashPresenter).showSplashAd(splashAd);
            } else {
                loadSplashAd();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SplashPresenter splashPresenter = this.splashPresenter;
        if (splashPresenter != null) {
            splashPresenter.stop();
        }
    }

    @Override
    public void onAdShown() {

    }

    /**
     * Ad resources are cleaned up before the destroyed check, so this happens on every failure.
     */
    @Override
    public void onAdFailed(String errMsg) {
        Log.e("splash_dev", "errMsg:" + errMsg);
        AdManager.cleanup(AppConfig.instance, null, false);
        if (isDestroy()) {
            return;
        }
        errorCount++;
        // "exit" means the account was deregistered: navigation is blocked, a toast is shown, and
        // every activity closes after 2000 ms. "YDFailExit" closes all activities after the same
        // delay but shows no toast.
        if ("exit".equals(errMsg)) {
            isExiting = true;
            ToastUtil.showToast("您已成功注销账号，感谢您的使用！");
            ThreadUtils.runDelayed(new UiTask() {
                @Override
                public void run() {
                    if (isDestroy()) {
                        return;
                    }
                    ActivityStack.getInstance().finishAll();
                }
            }, 2000);
        } else if (TextUtils.equals("YDFailExit", errMsg)) {
            ThreadUtils.runDelayed(new UiTask() {
                @Override
                public void run() {
                    if (isDestroy()) {
                        return;
                    }
                    ActivityStack.getInstance().finishAll();
                }
            }, 2000);
        } else if (TextUtils.equals("reLoad", errMsg)) {
            UserManager.getInstance().clear();
            initAdPresenter();
        } else {
            // The count is incremented before this check, so the first and second generic failures
            // retry. On the third, the message is shown and every activity closes after 2000 ms.
            if (errorCount < 3) {
                initAdPresenter();
            } else {
                ToastHelper.show(errMsg);
                ThreadUtils.runDelayed(new UiTask() {
                    @Override
                    public void run() {
                        if (isDestroy()) {
                            return;
                        }
                        ActivityStack.getInstance().finishAll();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Starts the startup tracker and applies the config's reporting interval to Statistics. It
     * then initializes the ad SDK with the config's group key and value; completion goes to
     * onInitFinished.
     */
    @Override
    public void onStartLoad(int code, String msg) {
        AppStartTracker.INSTANCE.start();

        Statistics.Companion.getInstance().setConfig2(new ReportInterval(AppConfigHolder.config.getReporting_interval()));
        showUserId();
        String liuliang_group_key = AppConfigHolder.config.getLiuliang_group_key();
        String liuliang_group_value = AppConfigHolder.config.getLiuliang_group_value();
        AdManager.initAd(AppConfig.instance, liuliang_group_key, liuliang_group_value, this::onInitFinished, false);
    }

    /**
     * The RTA result is not inspected; any result leads to the main screen.
     */
    @Override
    public void onResult(@Nullable RtaIsTargetBean isTarget) {
        if (isDestroy()) {
            return;
        }
        jumpToMain();
    }

    /**
     * A failed RTA check also falls through to the main screen, so the user is never stuck on the
     * splash screen.
     */
    @Override
    public void onFailure(@NonNull String message) {
        if (isDestroy()) {
            return;
        }
        jumpToMain();
    }
}
