/*
 * A contract only: the bridge's two requests reach whoever implements it.
 */
package unnamed;

/**
 * What a page's JS bridge asks of the native side: callNative(data) and close().
 */
public interface JsCallback {

    void callNative(String data);

    void close();
}
