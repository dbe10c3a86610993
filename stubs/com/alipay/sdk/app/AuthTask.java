/*
 * Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). The served SDK hands
 * the sign-in to the Alipay app, or to Alipay's web page, and neither can be reached here. This
 * stand-in plays the Alipay app's part: authV2 grants the auth string (it must name an app_id) for
 * this device's Alipay account and answers as the SDK does, resultStatus 9000 and a result string
 * with result_code 200, the auth_code (single-use at the backend stand-in: the account's user id and
 * a nonce, Base64), user_id and alipay_open_id. An auth string without app_id answers 4000.
 * Like the SDK call it blocks, so it is run off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthTask {
    /** The Alipay account signed in on this device. */
    private static final String USER_ID = "2088" + String.format("%012d", Math.abs(new Random().nextLong()) % 1_000_000_000_000L);

    /**
     * The activity is ignored, since nothing is shown.
     */
    public AuthTask(Activity activity) {
    }

    /**
     * isShowLoading is ignored, and no sign-in page or loading view appears as with the SDK.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> out = new HashMap<>();
        String appId = Uri.parse("?" + authInfo).getQueryParameter("app_id");
        if (appId == null || appId.isEmpty()) {
            out.put("resultStatus", "4000");
            out.put("result", "");
            out.put("memo", "参数错误");
            return out;
        }
        String authCode = Base64.encodeToString((USER_ID + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
        out.put("resultStatus", "9000");
        out.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + authCode
                + "&scope=kuaijie&alipay_open_id=" + "20" + USER_ID + "&user_id=" + USER_ID + "&target_id=");
        out.put("memo", "");
        return out;
    }
}
