/*
 * Bridge object whose annotated methods a page can call from JavaScript; it forwards to a
 * JsCallback when one is set and otherwise handles close itself.
 */
package com.garrilix.common.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import unnamed.JsCallback;

/**
 * The JS bridge a page reaches as window.android: callNative(data) and close() go to the listener;
 * without one, close() finishes the page's activity.
 */
public class JsInteraction {

    private final Activity activity;
    private JsCallback jsCallback;

    public JsInteraction(Activity activity) {
        this.activity = activity;
    }

    public void setJsHbyListener(JsCallback callback) {
        jsCallback = callback;
    }

    @JavascriptInterface
    public void callNative(String data) {
        if (jsCallback != null) {
            jsCallback.callNative(data);
        }
    }

    @JavascriptInterface
    public void close() {
        if (jsCallback != null) {
            jsCallback.close();
        } else if (activity != null) {
            // Bridge methods run on a WebView background thread, not the UI thread, so finish is
            // posted to the activity's UI thread.
            activity.runOnUiThread(activity::finish);
        }
    }
}
