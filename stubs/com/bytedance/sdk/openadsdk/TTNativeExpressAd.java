/* Stand-in for the ad SDK (see TTAdSdk): a plain feed (express) ad; render answers on the main looper, its close control is the dislike. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    private final Context context;
    private final StandInAd ad;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private final StandInAd.Events events = new StandInAd.Events() {
        @Override
        public void onShow() {
            if (listener != null) listener.onAdShow(ad.view(context, "关闭", this, false), 5);
        }

        @Override
        public void onClick() {
            if (listener != null) listener.onAdClicked(ad.view(context, "关闭", this, false), 5);
        }

        @Override
        public void onClose(int closeType) {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣", false);
        }
    };

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        ad = new StandInAd(adSlot);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored here, while the SDK shows its dislike dialog in it.
        dislikeCallback = callback;
    }

    public void render() {
        StandInAd.MAIN.post(() -> {
            View view = getExpressAdView();
            // The size passed is always -1 by -2 here, while the SDK reports the size of the
            // rendered ad.
            if (listener != null) listener.onRenderSuccess(view, -1, -2);
        });
    }

    public View getExpressAdView() {
        return ad.view(context, "关闭", events, false);
    }

    public MediationBaseManager getMediationManager() {
        return ad;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
