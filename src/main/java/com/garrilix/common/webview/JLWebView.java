/*
 * Wraps WebView so a host can receive page-loading events and answer a page's file-upload
 * requests. init installs a WebViewClient and a WebChromeClient that forward each event to the
 * single listener, if one is set, and a file chooser that opens a system picker through the
 * activity. The pending upload callback stays in filePathCallback until the activity passes the
 * picked result back through dataCallback, so the activity's onActivityResult must call
 * dataCallback.
 */
package com.garrilix.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebLoadingListener;

/**
 * The app's WebView: JavaScript and DOM storage on, loading reported to a WebLoadingListener, and a
 * page's file chooser answered through the activity (its result comes back by dataCallback).
 */
public class JLWebView extends WebView {

    /**
     * Request code passed to startActivityForResult, which the host activity receives back in
     * onActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST = 1001;

    private Activity activity;
    private WebLoadingListener listener;
    private ValueCallback<Uri[]> filePathCallback;

    public JLWebView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        init();
    }

    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The activity is known only when the inflating context is itself an Activity; otherwise
        // it stays null and page file choosers are refused.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Events that arrive before setWebLoadingListener is called are dropped, because
                // each forwarder checks for null.
                if (listener != null) listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (listener != null) listener.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null) listener.onReceivedError(view, request, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells the WebView that the chooser was not handled, so no
                // callback is kept.
                if (activity == null) return false;
                // A still-pending earlier request is answered with null, meaning cancelled, before
                // it is replaced, so the page that made it is not left waiting.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        this.listener = listener;
    }

    /** The file chooser's answer (null when cancelled) for the page that asked for it. */
    public void dataCallback(Uri[] results) {
        if (filePathCallback != null) {
            // Clearing the callback after delivery makes a second dataCallback do nothing until a
            // page opens a new chooser.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
