/* Stand-in for the ad SDK (see TTAdSdk): a plain reward ad; played out (closed by its 5 s) it completes and reports the
 * slot's reward; closed earlier by its control it reports a skip and no reward. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final AdSlot adSlot;
    private final StandInAd ad;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
        ad = new StandInAd(adSlot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
                if (closeType == StandInAd.CLOSED_BY_TIME) {
                    listener.onVideoComplete();
                    // Verification here always succeeds with error code 0 and an empty message,
                    // while the SDK can report a failed verification.
                    listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName(), 0, "");
                    listener.onRewardArrived(true, adSlot.getRewardAmount(), new Bundle());
                } else listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return ad;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
