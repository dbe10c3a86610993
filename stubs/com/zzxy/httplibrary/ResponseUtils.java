/*
 * Stand-in for the in-house HTTP module com.zzxy.httplibrary (not published): response helpers.
 */
package com.zzxy.httplibrary;

import okhttp3.Response;

public final class ResponseUtils {
    private ResponseUtils() {
    }

    /** Whether the response carries a body (HTTP rules: not for HEAD, 1xx, 204 and 304 unless a length says so). */
    public static boolean hasBody(Response response) {
        if (response.request().method().equals("HEAD")) return false;
        int code = response.code();
        if ((code < 100 || code >= 200) && code != 204 && code != 304) return true;
        String length = response.header("Content-Length");
        return (length != null && !length.equals("0") && !length.equals("-1"))
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }
}
