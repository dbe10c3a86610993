/*
 * Stand-in for NetEase YiDun captcha (com.netease.nis.captcha, not on Maven Central): the settings of
 * one captcha, made with the Builder.
 */
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum ModeType {MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE}

    final Context context;
    final String captchaId;
    final ModeType mode;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.mode = builder.mode;
        this.listener = builder.listener;
    }

    public static class Builder {
        private String captchaId = "";
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        /**
         * size, timeout and debug are accepted and dropped here. In the SDK they set the captcha's
         * size, its load timeout and debug logging.
         */
        public Builder size(String size) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
