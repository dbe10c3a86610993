/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK hands the
 * order to the Alipay app, or to Alipay's web cashier, and neither can be reached here. This stand-in
 * plays the Alipay app's pay sheet and Alipay's server: payV2 reads the order string (app_id, and
 * biz_content with out_trade_no and total_amount). The user of this device leaves the sheet without
 * paying (resultStatus 6001) unless told to pay the next order (payNextOrder(), a test's own call):
 * then Alipay's server tells the merchant's backend that the trade is paid, as it would by its
 * notification (the backend stand-in, where the setting backend.url points, path pay/confirm), and the
 * answer is 9000. An order string without app_id or out_trade_no, or a trade the backend does not know,
 * answers 4000; a backend that cannot be told answers 6002. Like the SDK call it blocks, so it is run
 * off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

    /**
     * The activity is ignored, since no pay sheet is shown.
     */
    public PayTask(Activity activity) {
    }

    /** The user will pay the next order shown (once). */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    /**
     * isShowPayLoading is ignored, and apart from app_id and out_trade_no nothing in the order
     * string, such as its sign or total_amount, is checked.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Uri order = Uri.parse("?" + orderInfo);
        String tradeNo = "";
        try {
            tradeNo = new JSONObject(order.getQueryParameter("biz_content")).optString("out_trade_no");
        } catch (Exception ignored) {
        }
        if (order.getQueryParameter("app_id") == null || tradeNo.isEmpty()) return result("4000", "订单参数错误", "");
        boolean pays;
        synchronized (PayTask.class) {
            pays = payNext;
            payNext = false;
        }
        if (!pays) return result("6001", "用户中途取消", "");
        try {
            String base = System.getProperty("backend.url", "http://localhost:8090/");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "pay/confirm").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("channel=alipay&trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) return result("6002", "网络连接出错", "");
            String body;
            try (java.io.InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject answer = new JSONObject(body);
            if (answer.optInt("code") != 200) return result("4000", answer.optString("msg"), "");
        } catch (Exception e) {
            return result("6002", "网络连接出错", "");
        }
        // The result carries only code and out_trade_no, without the sign, sign_type, trade_no or
        // total_amount that the SDK's result holds.
        return result("9000", "", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + tradeNo + "\"}}");
    }

    private static Map<String, String> result(String status, String memo, String result) {
        Map<String, String> out = new HashMap<>();
        out.put("resultStatus", status);
        out.put("memo", memo);
        out.put("result", result);
        return out;
    }
}
