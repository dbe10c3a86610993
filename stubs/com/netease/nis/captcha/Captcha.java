/*
 * Stand-in for NetEase YiDun captcha (com.netease.nis.captcha, not on Maven Central). validate()
 * shows a plain puzzle in a dialog: a sum to answer. A right answer reports a validate token made of
 * the captcha id and a fresh nonce (the app's backend checks it), a wrong one an empty validate;
 * closing the dialog reports USER_CLOSE.
 */
package com.netease.nis.captcha;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import java.util.Random;
import java.util.UUID;

public class Captcha {
    public enum CloseType {USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE}

    private static Captcha instance;
    private final Random random = new Random();
    private CaptchaConfiguration configuration;
    private AlertDialog dialog;

    public static synchronized Captcha getInstance() {
        if (instance == null) instance = new Captcha();
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        // The configuration's mode is never read here, so every call shows the puzzle. In the SDK,
        // no-sense mode can pass without one.
        final CaptchaConfiguration config = configuration;
        final CaptchaListener listener = config.listener;
        final int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
        final EditText answer = new EditText(config.context);
        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        answer.setHint("?");
        dialog = new AlertDialog.Builder(config.context)
                .setTitle("安全验证：" + a + " + " + b + " = ?")
                .setView(answer)
                .setCancelable(false)
                .setPositiveButton("验证", (d, w) -> {
                    if (String.valueOf(a + b).equals(answer.getText().toString().trim())) {
                        listener.onValidate("true", config.captchaId + ":" + UUID.randomUUID(), "");
                        listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
                    } else {
                        listener.onValidate("false", "", "验证失败");
                    }
                })
                .setNegativeButton("关闭", (d, w) -> listener.onClose(CloseType.USER_CLOSE))
                .create();
        dialog.show();
        listener.onReady();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        configuration = null;
    }
}
