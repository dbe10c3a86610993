/*
 * Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin, not on Maven Central). The SDK
 * asks the carrier for the device's number; here the number is the one the phone reports
 * (TelephonyManager.getLine1Number). prefetchMobileNumber answers with it masked, or with an error
 * when the phone reports none. onePass shows the one-tap page in a dialog: the masked number, the
 * privacy box, the login button and the custom views; logging in with the box ticked answers a token
 * and an access code that carries the number for the app's backend (Base64 of it, as the
 * carrier's server would give it to the backend), closing the page cancels.
 */
package com.netease.nis.quicklogin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QuickLogin {
    private static QuickLogin instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private UnifyUiConfig uiConfig;
    private String number = "";
    private Dialog page;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    public void init(Context context, String businessId) {
        // businessId is dropped here. The SDK uses it to name the app's YiDun business when it
        // fetches numbers and tokens.
        this.context = context;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = UUID.randomUUID().toString();
        String line = null;
        try {
            line = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException ignored) {
        }
        number = line == null ? "" : line.replaceAll("[^0-9]", "");
        if (number.length() > 11) number = number.substring(number.length() - 11);
        if (number.length() == 11) {
            String masked = number.substring(0, 3) + "****" + number.substring(7);
            main.post(() -> listener.onGetMobileNumberSuccess(token, masked));
        } else {
            number = "";
            main.post(() -> listener.onGetMobileNumberError(token, "无法获取本机号码"));
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(number)) {
            main.post(() -> listener.onGetTokenError(token, "未预取号"));
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(uiConfig == null ? "" : uiConfig.navigationTitle);
        root.addView(title);
        TextView numberView = new TextView(context);
        numberView.setText(number.substring(0, 3) + "****" + number.substring(7));
        root.addView(numberView);
        Button login = new Button(context);
        login.setText(uiConfig == null || uiConfig.loginBtnText.isEmpty() ? "一键登录" : uiConfig.loginBtnText);
        root.addView(login);
        CheckBox privacy = new CheckBox(context);
        privacy.setText(uiConfig == null ? "" : uiConfig.privacyText);
        privacy.setChecked(uiConfig == null || uiConfig.privacyState);
        root.addView(privacy);
        if (uiConfig != null) {
            for (int i = 0; i < uiConfig.customViews.size(); i++) {
                View view = uiConfig.customViews.get(i);
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                root.addView(view);
                final int index = i;
                if (uiConfig.customViewListeners.get(i) != null) view.setOnClickListener(
                        v -> uiConfig.customViewListeners.get(index).onClick(context, v));
            }
        }
        page = new Dialog(context);
        page.setContentView(root);
        page.setOnCancelListener(d -> listener.onCancelGetToken());
        login.setOnClickListener(v -> {
            if (!privacy.isChecked()) {
                Toast.makeText(context, "请勾选同意服务条款", Toast.LENGTH_SHORT).show();
                return;
            }
            String accessCode = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            listener.onGetTokenSuccess(token, accessCode);
        });
        page.show();
    }

    public void quitActivity() {
        if (page != null && page.isShowing()) page.dismiss();
        page = null;
    }
}
