/*
 * Stand-in for UpdateAppHelper (com.azhon.appupdate.helper: the app's update helper over the azhon
 * AppUpdate library, not served): asks the backend (Index/appUpdate) for a version newer than the
 * installed one and offers it in the app's update dialog, which downloads it.
 */
package com.azhon.appupdate.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.brivalio.v.show.ui.dialog.UpdateDialog;
import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.network.mvvm.ApiTask;

public class UpdateAppHelper {
    private static final UpdateAppHelper INSTANCE = new UpdateAppHelper();
    private UpdateListener noticeListener;

    public static UpdateAppHelper getInstance() {
        return INSTANCE;
    }

    public void setNoticeListener(UpdateListener listener) {
        noticeListener = listener;
    }

    /** Checks for a newer version; type is the screen asking (the backend's type field). */
    public void update(Activity activity, String type) {
        new ApiTask().checkVersion(versionName(activity), type, new ApiTask.ApiCallback<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean data, int code, String msg) {
                boolean newer = data != null && data.getLink() != null && !data.getLink().isEmpty();
                if (noticeListener != null) noticeListener.onNoticeChanged(newer);
                if (newer) {
                    new UpdateDialog(activity, data, data.getIs_force() != 1, true);
                } else {
                    ToastHelper.show("已是最新版本");
                }
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                ToastHelper.show(msg);
            }
        });
    }

    private static String versionName(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public interface UpdateListener {
        void onNoticeChanged(boolean noticeChanged);
    }
}
