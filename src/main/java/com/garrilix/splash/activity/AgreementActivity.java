/*
 * Runs the first-launch agreement screen: after a short delay it shows the user agreement dialog,
 * and on consent it either goes straight to SDK setup or first asks for phone-state and storage
 * permissions. Both routes end in loadSplashAd, which builds an AppConfigHolder with this
 * activity, and the AdLoadListener callbacks below then retry the load or move on to
 * HomeSplashActivity. The stateSaved flag is shared between the lifecycle callbacks and the
 * delayed dialog task, so the dialog is only shown while the activity's state is not saved. If
 * this is not a first launch, or the user disagrees, the activity just finishes.
 */
package com.garrilix.splash.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AgreementBean;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.mvvm.base.BaseNoDbActivity;
import com.garrilix.splash.R;
import com.garrilix.splash.dialog.UserAgreementDialog;
import com.garrilix.splash.viewmodel.AgreementViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoadListener;
import unnamed.AgreementListener;
import unnamed.AppConfigHolder;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.KeyValueStore;
import unnamed.LogUtils;
import unnamed.SafeRunnable;
import unnamed.SplashShowFlagUitls;
import unnamed.SplashUtils;
import unnamed.TaskHelper;

/**
 * The AdLoadListener callbacks are how the holder built in loadSplashAd reports back, and each of
 * them ends either in another load or in jumpToHome.
 */
public class AgreementActivity extends BaseNoDbActivity<AgreementViewModel> implements AdLoadListener {


    private View progressLayout;
    private TextView descText;
    private StripeProgressBar progressBar;
    private UserAgreementDialog agreementDialog;
    //是否已保存状态
    private boolean stateSaved;

    /**
     * Tag used for the debug log written once the permission result has been handled.
     */
    private String logTag = "JLAgreementActivity";
    private AgreementBean agreementBean;
    private ImageView bgImage;


    /**
     * Replaced with a new holder on every load attempt, including each retry from onAdFailed.
     */
    private AppConfigHolder splashAd;
    /**
     * Counts onAdFailed calls for the whole life of the activity and is never reset, so retries
     * are capped in total, not per load.
     */
    private int retryCount;


    /**
     * 显示协议弹框
     */
    private void showAgreementDialog() {
        //延迟200ms
        TaskHelper.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                //判断界面是否可见，和是否已保存状态
                if (stateSaved || isFinishing() || isDestroyed()) {
                    // The task runs 200 ms later, so the activity may have been saved, finished or
                    // destroyed in the meantime; in those cases nothing is shown.
                    return;
                }

                //是否初次进入调用
                if (SplashUtils.isFirstLaunch()) {
                    // The dialog instance is reused, and show is called again only if it is not
                    // already on screen, which keeps it from being shown twice.
                    if (agreementDialog == null) {
                        agreementDialog = UserAgreementDialog.newInstance();
                        agreementDialog.show(getSupportFragmentManager(), "UserAgreementDialog", agreementBean);
                    } else {
                        if (!agreementDialog.isShowing()) {
                            agreementDialog.show(getSupportFragmentManager(), "UserAgreementDialog", agreementBean);
                        }
                    }
                    // The listener is set again on every run, and each path through onAgree ends
                    // in loadSplashAd or in the permission request.
                    agreementDialog.setListener(new AgreementListener() {

                        @Override
                        public void onAgree() {
                            //点击同意协议弹框按钮就认定同意
                            SplashShowFlagUitls.markAgreed();


                            // When the permission step is skipped, SDK init runs at once on this
                            // thread, unlike the permission-result path, which sends it to
                            // TaskHelper.execute.
                            if (AppConfig.instance.isPermissionRequestSkipped()) {
                                AppConfig.instance.onAgreementAccepted();
                                //初始化
                                CommonUtils.initSdk(AppConfig.instance.getApplicationContext());
                                loadSplashAd();
                            } else {
                                requestPermissionsIfNeeded();
                            }

                        }

                        @Override
                        public void onDisagree() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        }, 200);

    }

    /**
     * 加载广告
     */
    private void loadSplashAd() {

        TaskHelper.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                // The load is posted 100 ms later, so the activity may already be gone by then; no
                // holder is built in that case.
                if (isDestroy()) {
                    return;
                }
                // The holder is given this activity, which implements the listener callbacks
                // further down.
                splashAd = new AppConfigHolder(AgreementActivity.this);
                splashAd.load();

            }
        }, 100);


    }

    /**
     *  跳转
     */
    private void jumpToHome() {
        if (isDestroy() || isFinishing()) {
            return;
        }
        updateBackground();
        // The key defaults to 1, so with nothing stored the progress bar is filled as long as
        // shouldShowProgress also returns true; any other stored value skips it.
        int mAdSwitch = KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        boolean mIsSwitch = false;
        mIsSwitch = mAdSwitch == 1 && AppConfig.instance.shouldShowProgress();
        if (mIsSwitch) {
            progressBar.setProgress(100);
            descText.setText("精彩内容加载中…");
        }

        Intent intent = new Intent(this, HomeSplashActivity.class);
        startActivity(intent);
        finish();
        // Passing 0 for both animations removes the transition, so the switch to
        // HomeSplashActivity is not animated.
        overridePendingTransition(0, 0);


        EventReporter.getInstance().onEvent(AppConfig.instance.getApplicationContext(), "count_xieyi_to_home");
    }


    private void loadAgreementText() {
        // The string resource holds JSON with a format argument, and it is parsed into the bean
        // that the dialog shows.
        String json = getString(R.string.user_agreement, "喜看多多");
        agreementBean = new Gson().fromJson(json, AgreementBean.class);
        showAgreementDialog();

    }

    private void updateBackground() {
        // This reads the same key as jumpToHome: 1, which is also the default, picks
        // splash_bg_img, and any other value picks feed_splash_bg_img.
        int mAdSwitch = KeyValueStore.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        boolean mIsSwitch = false;
        mIsSwitch = mAdSwitch == 1;
        // The null check allows this to be called before the view is bound; initView binds it
        // first.
        if (bgImage == null) return;
        if (mIsSwitch) {
            bgImage.setImageResource(R.drawable.splash_bg_img);
        } else {
            bgImage.setImageResource(R.drawable.feed_splash_bg_img);
        }
    }

    private PopupWindow permissionPopup;

    private void showPermissionTips() {
        if (getWindow() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.window_permissions_tips, null);
        TextView textTv = v.findViewById(R.id.textTv);
        textTv.setText("为了能正常读取设备号码，保证您能正常保存图片、视频或者缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。");
        // Passing true makes the popup focusable, and the transparent ColorDrawable set below
        // gives it a background while showing only the inflated layout.
        permissionPopup = new PopupWindow(v,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        permissionPopup.setTouchable(true); // 设置popupwindow可点击
        permissionPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        permissionPopup.setBackgroundDrawable(new ColorDrawable(0));

        // Any exception from showing the popup is only printed, so requestPermissionsIfNeeded
        // still goes on to request the permissions.
        try {
            permissionPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, CommonUtils.dp2px(this, 50F));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.navigationBarColorTransform("#ffffff");
        mImmersionBar.init();
    }

    @Override
    public void initView(Bundle state) {
        initImmersionBar();
        progressLayout = findViewById(R.id.progressLay);
        progressBar = findViewById(R.id.progress);
        descText = findViewById(R.id.desTv);
        bgImage = findViewById(R.id.image_bg);
        updateBackground();
        loadAgreementText();
        EventReporter.getInstance().onEvent(AppConfig.instance.getApplicationContext(), "count_xieyi");
    }


    @Override
    public int layoutId() {
        return R.layout.activity_agree;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why these calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 matches the request in requestPermissionsIfNeeded. grantResults is not read,
        // so the flow goes on the same way whether the permissions were granted or denied.
        if (requestCode == 1000) {
            AppConfig.instance.onAgreementAccepted();
            //初始化
            TaskHelper.execute(new SafeRunnable() {
                @Override
                public void run() {
                    CommonUtils.initSdk(AppConfig.instance.getApplicationContext());
                }
            });

            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                // The bar is set to 1 at once and to 4 after 500 ms, while loadSplashAd runs in
                // parallel.
                progressBar.setProgress(1);
            }
            loadSplashAd();

            TaskHelper.postDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgress(4);
                    }
                }
            }, 500);
            LogUtils.d(logTag, "onRequestPermissionsResult ");
            if (permissionPopup != null) {
                permissionPopup.dismiss();
            }
        }


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set here and cleared in onResume and onRestoreInstanceState, which gives the delayed
        // dialog task a way to see that the state has been saved.
        stateSaved = true;
    }

    @Override
    public void onAdFailed(String str) {
        retryCount++;
        // Example: failures 1 to 3 each start a new load, and the fourth failure goes to the home
        // screen, so there are four loads in all.
        if (retryCount > 3) {
            jumpToHome();
        } else {
            loadSplashAd();
        }
    }

    /**
     * The config is loaded: on to the splash.
     */
    @Override
    public void onStartLoad(int code, String msg) {
        jumpToHome();
    }

    @Override
    public void onAdError(int error, String msg) {
        // Unlike onAdFailed, an error goes to the home screen at once, with no retry.
        jumpToHome();
    }

    @TargetApi(23)
    public void requestPermissionsIfNeeded() {
        List<String> permissionList = new ArrayList<>();
        // A result other than 0, which is PERMISSION_GRANTED, means the permission is missing, so
        // only missing permissions are added to the list.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // With nothing missing, this does the same work as the skipped-permission branch in
        // onAgree, without showing the tips popup.
        if (permissionList.size() == 0) {

            AppConfig.instance.onAgreementAccepted();
            //初始化
            CommonUtils.initSdk(AppConfig.instance.getApplicationContext());
            loadSplashAd();

            return;
        }

        showPermissionTips();

        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        // The tips popup stays up until onRequestPermissionsResult dismisses it for request code
        // 1000.
        requestPermissions(permissions, 1000);
    }

}
