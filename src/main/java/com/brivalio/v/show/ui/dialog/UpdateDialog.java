/*
 * Plain dialog that presents update info and, on confirm, starts an APK download through the
 * ApkDownloader singleton on a background thread. An optional update (is_force other than 1) shows
 * a close icon and dismisses once the download starts; a forced update keeps the dialog open.
 * dismissDialog is the single close path, used by close, a message with what 101, onStop and
 * missing update info.
 */
package com.brivalio.v.show.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.dialog.CommonDialog;
import com.brivalio.v.show.R;

import unnamed.ApkDownloader;
import unnamed.MessageCallbackHolder;

public class UpdateDialog extends CommonDialog implements MessageCallbackHolder.MessageCallback {

    /**
     * 是否支持取消
     */
    private boolean cancelable = false;

    /**
     * 升级信息
     */
    private UpdateInfoBean updateInfo = null;

    private LottieAnimationView animationView;

    private ApkDownloader downloader;
    Context context;
    /**
     * show() runs after every field is assigned, so onCreate sees the update info and cancelable
     * flag.
     */
    public UpdateDialog(Context context, UpdateInfoBean updateInfo, boolean cancelable, boolean showNow) {
        super(context, true);
        this.context = context;
        this.updateInfo = updateInfo;
        this.cancelable = cancelable;
        if (showNow) {
            show();
        }
    }

    /**
     * Setup and start happen on a new thread, while the dismiss below runs at once on the caller's
     * thread without waiting for the download.
     */
    private void startDownload(String url) {
        if (context == null || updateInfo == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread before touching the downloader.
                if (context == null) {
                    return;
                }
                downloader = ApkDownloader.getInstance(context);
                downloader.setFileName("喜看多多.apk");
                downloader.setUrl(url);
                // A missing checksum is passed as an empty string rather than null.
                downloader.setMd5(TextUtils.isEmpty(updateInfo.getApkMd5()) ? "" : updateInfo.getApkMd5());
                downloader.setIconRes(R.mipmap.ic_launcher);
                downloader.start();
            }
        }).start();
        if (updateInfo.getIs_force() != 1) {
            dismissDialog();
        }
    }

    private void onOkClick(View v) {
        startDownload(updateInfo.getLink());

    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    @Override
    public void handleMsg(Message msg) {
        // Only what 101 closes the dialog; a null message or any other code is ignored.
        if (msg != null && msg.what == 101) {
            dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Without info or a download link the dialog closes before any content view is set.
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getLink())) {
            dismissDialog();
            return;
        }
        setCanceledOnTouchOutside(false);
        // Back cancels only when the constructor allowed it; outside touches never do.
        setCancelable(cancelable);
        setContentView(R.layout.dialog_update_app);
        ImageView closeView = findViewById(R.id.closeIv);
        LinearLayout okLayout = findViewById(R.id.ok_btn_layout);
        TextView desView = findViewById(R.id.exit_app_str2);
        TextView titleView = findViewById(R.id.exit_app_str);
        okLayout.setOnClickListener(v -> onOkClick(v));
        animationView = findViewById(R.id.animation);
        // With no context the close icon's visibility, its listener and both texts are left unset.
        if(context == null) {
            return;
        }


        if (updateInfo.getIs_force() != 1) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(v -> onCloseClick(v));
        titleView.setText("喜看多多最新版本" + updateInfo.getVersionname());
        desView.setText("" + updateInfo.getMessage());

    }



    @Override
    protected void onStop() {
        super.onStop();
        // Any stop of the dialog tears it down, so it never survives in the background.
        dismissDialog();
    }

    /**
     * The animation reference is nulled after cancelling, so a repeat call skips it; dismiss
     * failures are only logged.
     */
    public void dismissDialog() {
        try {
            if (animationView != null) {
                animationView.cancelAnimation();
                animationView = null;
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
