/* Stand-in for the ad SDK (see TTAdSdk): a plain full-screen (interstitial) ad, shown and closed without a reward. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final StandInAd ad;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
        ad = new StandInAd(adSlot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        ad.showOver(activity, new StandInAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onClose(int closeType) {
                if (listener == null) return;
                // closeType is ignored, so a close by the control also reports onVideoComplete;
                // the real SDK reports a skip through onSkippedVideo, never called here.
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return ad;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
