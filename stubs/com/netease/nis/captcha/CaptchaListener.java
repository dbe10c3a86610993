/*
 * Stand-in for NetEase YiDun captcha (com.netease.nis.captcha, not on Maven Central): the listener
 * the captcha reports to.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    /** validate is empty when the puzzle was answered wrongly. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
