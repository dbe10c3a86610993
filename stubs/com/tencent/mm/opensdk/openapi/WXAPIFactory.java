/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android). The served SDK hands
 * each request to the WeChat app (package com.tencent.mm) and takes only answers that carry the
 * WeChat app's checksum, with extra security checks over the network; under Robolectric there is no
 * WeChat app to answer, so the SDK cannot be driven. This stand-in plays the WeChat app's part: a
 * sign-in request (SendAuth.Req) is granted by this device's WeChat account, and the answer goes, as
 * WeChat sends it, to the app's entry activity <package>.wxapi.WXEntryActivity, where handleIntent
 * gives the app a SendAuth.Resp with an authorization code. The code names the account (its openid,
 * Base64) and is single-use at the backend's OAuth stand-in. A pay request (PayReq) goes to the pay
 * sheet of modelpay.WXPayStandIn. Other requests are not answered.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.modelpay.WXPayStandIn;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    /** The WeChat account signed in on this device. */
    private static final String OPEN_ID = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here; in the SDK the handle keeps appId, and with
        // checkSignature true it checks the WeChat app's signature before it sends or takes
        // anything.
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // This always gives true without contacting WeChat; the SDK's registerApp registers
            // the app id with the WeChat app and can return false.
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // This is a fixed true here; the SDK checks that the WeChat app (package
            // com.tencent.mm) is installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) return WXPayStandIn.pay(context, (PayReq) req);
            if (!(req instanceof SendAuth.Req)) return false;
            SendAuth.Req auth = (SendAuth.Req) req;
            String code = Base64.encodeToString((OPEN_ID + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP | Base64.URL_SAFE);
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_SENDAUTH)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(EXTRA_TRANSACTION, auth.transaction)
                    .putExtra(EXTRA_CODE, code)
                    .putExtra(EXTRA_STATE, auth.state);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            PayResp pay = WXPayStandIn.answer(intent);
            if (pay != null) {
                handler.onResp(pay);
                return true;
            }
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_SENDAUTH) return false;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
