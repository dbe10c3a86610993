/*
 * Shows a centered, cancelable exit dialog that offers a reward in place of leaving. Tapping ok
 * opens RewardTipsDialogFragment as a child dialog with type 8. Whatever action that tips dialog
 * reports back, this dialog then requests a reward video with type 17000 and dismisses itself. The
 * cancel button normally just dismisses. When no reminder flag is stored and the calendar switch
 * is on, it is relabelled as a remind button and the exit button is made visible.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.RewardVideoParam;
import com.brivalio.v.show.R;
import com.brivalio.v.show.plays.dialog.BaseDialogFragment;

import unnamed.AppConfigHolder;
import unnamed.KeyValueStore;
import unnamed.LogUtil;
import unnamed.ActivityStack;
import unnamed.StatisticsManager;

public class ExitRedDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit_red;
    }

    @Override
    protected void initView(View self) {
        cancelable = true;
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.8f);
            window.setGravity(Gravity.CENTER);
        }
        TextView cancelTv = self.findViewById( R.id.cancelTv);
        TextView okTv = self.findViewById( R.id.okTv);
        TextView exitBtn = self.findViewById(R.id.exitBtn);

        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        // Reported from initView, so once each time the dialog's view is set up.
        StatisticsManager.getInstance().report(AppConfig.instance, "count_exit_dialog_show");

        //没提醒且弹出日历功能打开，显示提醒按钮
        boolean isRemind = KeyValueStore.getBool("添加提醒", false);
        if (!isRemind && AppConfigHolder.config.isRili_switch()) {
            cancelTv.setText("提醒我");
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setText("取消");
        }
    }

    /**
     * The action value is not read, so any result from the tips dialog leads to the video request.
     */
    private void onRewardTipsResult(int action) {
        showRewardVideo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            dismissDialog(true);
        } else if (id == R.id.okTv) {
            showTipsDialog();
            StatisticsManager.getInstance().report(AppConfig.instance, "count_exit_dialog_click_ok");
        } else if (id == R.id.exitBtn) {
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * 显示视频广告
     */
    private void showRewardVideo() {
        // The video is requested only while the host activity is alive. Otherwise nothing is
        // reported and this dialog stays open.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            StatisticsManager.getInstance().report(AppConfig.instance, "count_show_exit_red_video");
            RewardVideoParam videoParam = new RewardVideoParam();
            videoParam.setType(17000);

            requestRewardVideo(videoParam);
            LogUtil.d(tag, "openRewardVideo");
            // Passes false here, while the cancel button passes true.
            dismissDialog(false);
        }
    }

    private void showTipsDialog() {
        RewardTipsDialogFragment fragment = RewardTipsDialogFragment.newInstance();
        fragment.setListener(this::onRewardTipsResult);
        // The child fragment manager ties the tips dialog to this fragment's lifecycle. Type 8
        // selects the cash red-packet texts in the tips dialog's bindViews.
        fragment.showWithType(getChildFragmentManager(), "showTipsDialog", 8);
    }
}
