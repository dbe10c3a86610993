/*
 * Stand-in for the Pangle/CSJ ad SDK with its GroMore mediation (com.bytedance.sdk.openadsdk), which
 * is not served: a plain ad SDK that lets the app run, with only the members the app calls. Loads
 * answer on the main looper (an empty code id fails); an ad shows a plain view ("广告" with a close
 * or skip control), closes on the control or after a few seconds, and reports its reward once played
 * out (a reward video closed early by its control is a skip). Timing runs
 * on the main looper, so Robolectric tests advance it with ShadowLooper. No networking.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** The stand-in has nothing to set up, so it is always ready. */
    public static boolean isInitSuccess() {
        // Unlike the real SDK, which answers false until its initialisation has succeeded.
        return true;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
