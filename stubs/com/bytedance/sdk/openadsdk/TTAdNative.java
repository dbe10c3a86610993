/* Stand-in for the ad SDK (see TTAdSdk): loads answer on the main looper; an empty code id fails. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Each load posts its answer to the main looper and builds its ad from the slot alone, with no
 * network request. A slot with no code id gets the error callback, and any other slot succeeds. A
 * splash load never reports a render failure, and a native express load always yields a list of
 * exactly one ad.
 */
public class TTAdNative {
    /** The SDK's error for a missing or unknown code id. */
    private static final int ERROR_CODE_ID = 40006;
    private static final String ERROR_CODE_ID_MSG = "代码位ID不合法";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean noCodeId(AdSlot adSlot) {
        return adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        StandInAd.MAIN.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        StandInAd.MAIN.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MSG);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** Nothing is fetched, so the answer comes at once, well within the timeout. */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        StandInAd.MAIN.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_CODE_ID, ERROR_CODE_ID_MSG));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        StandInAd.MAIN.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MSG);
                return;
            }
            listener.onNativeExpressAdLoad(java.util.Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
