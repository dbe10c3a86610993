/*
 * Stand-in for the WeChat app's pay sheet and WeChat Pay's server (the part of the WeChat OpenSDK
 * stand-in that answers a PayReq; not a class of the SDK). The served SDK hands the request to the
 * WeChat app, which cannot be reached here. The user of this device leaves the pay sheet without
 * paying (errCode -2) unless told to pay the next order (payNextOrder(), a test's own call): then
 * WeChat Pay's server tells the merchant's backend that the prepay order is paid, as it would by its
 * notification (the backend stand-in, where the setting backend.url points, path pay/confirm), and
 * the answer is errCode 0; a backend that cannot be told, or does not know the order, answers -1. The
 * answer goes, as WeChat sends it, to the app's <package>.wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.modelpay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class WXPayStandIn {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";
    private static boolean payNext;

    private WXPayStandIn() {
    }

    /** The user will pay the next order shown (once). */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    /** Shows the pay sheet for req; false when the request names no prepay order. */
    public static boolean pay(Context context, PayReq req) {
        if (req.prepayId == null || req.prepayId.isEmpty()) return false;
        boolean pays;
        synchronized (WXPayStandIn.class) {
            pays = payNext;
            payNext = false;
        }
        new Thread(() -> {
            int errCode = pays ? confirm(req.prepayId) : BaseResp.ErrCode.ERR_USER_CANCEL;
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra(EXTRA_ERR_CODE, errCode)
                    .putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_COMM ? "支付失败" : "")
                    .putExtra(EXTRA_PREPAY_ID, req.prepayId)
                    .putExtra(EXTRA_EXT_DATA, req.extData);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
        }).start();
        return true;
    }

    /** The answer in an intent from pay(), or null for another intent. */
    public static PayResp answer(Intent intent) {
        if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return null;
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
        return resp;
    }

    private static int confirm(String prepayId) {
        try {
            String base = System.getProperty("backend.url", "http://localhost:8090/");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "pay/confirm").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("channel=wechat&trade_no=" + URLEncoder.encode(prepayId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) return BaseResp.ErrCode.ERR_COMM;
            try (InputStream in = c.getInputStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return answer.optInt("code") == 200 ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            }
        } catch (Exception e) {
            return BaseResp.ErrCode.ERR_COMM;
        }
    }
}
