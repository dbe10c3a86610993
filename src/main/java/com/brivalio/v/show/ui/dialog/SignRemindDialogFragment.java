/*
 * Shows a sign-in reminder dialog with close, confirm and no-remind buttons. Confirm and no-remind
 * both store KEY_NO_SHOW_REMIND_DIALOG as true before acting, while close and back only dismiss.
 * Confirm checks MemberHelper.hasPermission(17). With permission it finishes the host activity;
 * without it, it posts SignRemindEvent(true) on the default EventBus. The dialog is dismissed in
 * both cases. show sets pageName and logs before delegating, and it shows nothing when the manager
 * is null.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.event.SignRemindEvent;
import com.brivalio.v.show.R;
import com.brivalio.v.show.plays.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.KeyValueStore;
import unnamed.LogUtil;
import unnamed.MemberHelper;

public class SignRemindDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeIv;
    private TextView qdCancelBtn, noRemindBtn;


    public static SignRemindDialogFragment newInstance() {
        SignRemindDialogFragment fragment = new SignRemindDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_remind;
    }

    @Override
    protected void initView(View v) {
        // Sets the field. Inside show, the tag parameter shadows this field.
        tag = "SignRemindDialogFragment";
        closeIv = v.findViewById(R.id.dialog_close);
        qdCancelBtn = v.findViewById(R.id.qd_cancel_btn);
        noRemindBtn = v.findViewById(R.id.no_remind_btn);
        RelativeLayout qdTipsLay = v.findViewById(R.id.qd_tips_lay);


        closeIv.setOnClickListener(this);
        qdCancelBtn.setOnClickListener(this);
        noRemindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {

            dismissSelf();
        } else if (id == R.id.qd_cancel_btn) {
            // Confirm stores the same flag as no-remind before it branches.
            KeyValueStore.putBool("KEY_NO_SHOW_REMIND_DIALOG", true);
            handleConfirm();
        } else if (id == R.id.no_remind_btn) {
            KeyValueStore.putBool("KEY_NO_SHOW_REMIND_DIALOG", true);

            dismissSelf();
        }
    }

    private void dismissSelf() {
        super.dismissDialog(true);
    }

    private void handleConfirm() {
        boolean permission = MemberHelper.hasPermission(17);
        if (permission) {
            // The activity is finished before dismissSelf runs, so the dismissal happens while the
            // activity is already finishing.
            finishActivity();
        }
        dismissSelf();
        if (!permission) {
            // Subscribers receive the event only when permission is missing, and after the dialog
            // has been dismissed once.
            EventBus.getDefault().post(new SignRemindEvent(true));
            dismissSelf();
        }
    }

    private void finishActivity() {
        // The activity field comes from BaseDialogFragment and may be null, in which case nothing
        // is finished.
        Activity current = activity;
        if (current != null) {
            current.finish();
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = null;
        // The transaction is only used to test that a manager was given. With a null manager,
        // neither pageName nor the dialog is set up.
        if (manager != null) {
            ft = manager.beginTransaction();
        }
        if (ft != null) {
            pageName = "退出签到弹窗";
            LogUtil.i(tag, "===上报模块===");
            super.show(manager, tag);
        }
    }

    @Override
    protected void setupKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissSelf();
                    // Dismisses on back but returns false, so the dialog's own back handling still
                    // receives the key.
                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
