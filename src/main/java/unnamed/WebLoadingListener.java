/*
 * The methods take the same arguments as the matching WebViewClient and WebChromeClient callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The loading progress of a JLWebView page.
 */
public interface WebLoadingListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * newProgress runs from 0 to 100, as in WebChromeClient.
     */
    void onProgressChanged(WebView view, int newProgress);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    /**
     * This is the request-based error callback, so it can fire for any resource on the page, not
     * only the main document.
     */
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
