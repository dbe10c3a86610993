/*
 * Stand-in for the ad SDK (see TTAdSdk): a plain splash ad. Its view shows "广告" and a skip control;
 * skip closes it with type 1 (CLICK_SKIP), else the countdown closes it with type 2 (COUNT_DOWN_OVER).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final Context context;
    private final StandInAd ad;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot adSlot) {
        this.context = context;
        ad = new StandInAd(adSlot);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return ad.view(context, "跳过", new StandInAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }

            @Override
            public void onClose(int closeType) {
                if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, closeType);
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return ad;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
