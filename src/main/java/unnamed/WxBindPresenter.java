/*
 * Drives WeChat sign-in or account binding. loginWx or bindWx records the mode and sends an
 * authorization request through the WeChat SDK. The returned code enters through handleAuthCode or
 * requestAccessToken and is exchanged for an access token via AccessTokenCallback and
 * UserInfoTask. fetchUserInfo then loads the profile and publishes it to the app view model, and
 * bindWxAccount posts it to the server. Results return through the ErrorCallback given to the
 * constructor, with UI work moved to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.app.AppKTKt;
import com.garrilix.common.bean.tx.WechatBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrilix.mvvm.net.NetworkApiKt;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信相关，登录、绑定、获取用户信息
 *
 */
public class WxBindPresenter {
    private Context context;
    /**
     * Package-private so the helper tasks log under the same tag.
     */
    String logTag = "BindWxPresenter";

    public WxBindPresenter(Context context, ErrorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * May be null: every use here checks it first, and NetworkErrorTask reads it too.
     */
    ErrorCallback callback;

    /**
     * Created lazily by initWxApi on the first loginWx or bindWx call.
     */
    private IWXAPI wxApi;

    final void fetchUserInfo(String openId, String accessToken, final String nuserRed) {
        // Each call builds a new client carrying the header interceptor from createHttpClient.
        OkHttpClient httpClient = createHttpClient();
        String urlWeixinInfo = NetworkApiKt.getWechatUrl() + "sns/userinfo";
        String params = "?lang=zh_CN&access_token=" + accessToken + "&openid=" + openId;
        final Request request = new Request.Builder().url(urlWeixinInfo + params).get().build();

        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnMain(new UiTask() {
                    @Override
                    public void run() {
                        // The error is dropped when the owning Activity is gone, so neither the
                        // callback nor the toast runs against a closed screen.
                        if (isActivityDestroyed()) return;
                        if (callback != null) {
                            callback.onError("获取微信用户信息失败！");
                        }
                        ToastUtil.showToast("网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body are read on the network thread, because string() consumes the
                // body and the main-thread task only gets the copies.
                final boolean ok = response.isSuccessful();
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                ThreadUtils.runOnMain(new UiTask() {
                    @Override
                    public void run() {
                        Log.d(logTag, "responseStr getThirdPartBindInfo =" + responseStr);
                        WechatBean bean = ok ? new Gson().fromJson(responseStr, WechatBean.class) : null;
                        // A non-success status, an empty body that parses to null, or a body with
                        // an errcode key all count as failure, so an error reply sent with a
                        // success status is still caught.
                        if (bean == null || responseStr.contains("\"errcode\"")) {
                            if (callback != null) {
                                callback.onError("获取微信用户信息失败！");
                            }
                            return;
                        }
                        // Carries nuserRed from the original request into the bean that the view
                        // model and the bind request receive.
                        bean.setGet_nuser_red(nuserRed);
                        // The profile is published before binding, so observers get it even if the
                        // bind request later fails.
                        AppKTKt.getAppViewModel().getWechatData().setValue(bean);
                        bindWxAccount(bean);

                    }
                });
            }
        });
    }

    private boolean isActivityDestroyed() {
        // A null context counts as destroyed; a context that is not an Activity never does.
        return context == null || (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()));
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        // Registers the same app id the client was created with, before any request is sent.
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Every request from these clients gets JSON content headers and keep-alive;
                // addHeader appends values rather than replacing them.
                Request request = chain
                        .request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", ":application/json")
                        .build();
                return chain.proceed(request);
            }
        }).build();
    }

    //    绑定现有账号：
    private void bindWxAccount(final WechatBean bean) {

        new HttpRequest(new HttpRequest.Callback() {
            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) callback.onError("绑定失败，请稍后再试！");
            }

            @Override
            public void onResponse(int code, String response) {
                // Only HTTP 200 counts as success; any other code reports a bind failure.
                if (code == 200) {
                    // The bound flag is stored before the destroyed check, so the user data is
                    // updated even when no screen remains to notify.
                    AppConfigHolder.config.getUserData().setBind_wx(true);
                    if (isActivityDestroyed()) return;
                    // loginMode picks the wording: 1, set by loginWx, means login, and anything
                    // else means binding.
                    ToastUtil.showToast(loginMode == 1 ? "登录成功！" : "绑定成功!");
                    if (callback != null) callback.onSuccess(bean);
                    if (bean != null) {
                        TextUtils.isEmpty(bean.getHeadimgurl());
                        TextUtils.isEmpty(bean.getNickname());
                    }
                } else {

                    if (callback != null) callback.onError("绑定失败，请稍后再试！");
                }

            }
        }).post(UserManager.getInstance().getToken(), bean);
    }


    public void requestAccessToken(String code, String nuserRed) {
        //创建用于网络请求的OkHttpClient对象
        OkHttpClient httpClient = createHttpClient();
        // The query carries the app credentials and the one-time authorization code; nuserRed is
        // not sent but travels along in AccessTokenCallback.
        String params = "?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        final Request request = new Request.Builder().url(NetworkApiKt.getWechatUrl() + "sns/oauth2/access_token" + params).get().build();

        Call call = httpClient.newCall(request);
        call.enqueue(new AccessTokenCallback(this, nuserRed));

    }

    /**
     * Set before each authorization request and read when binding succeeds to choose the toast
     * text.
     */
    public int loginMode = 0;//1.登录，0绑定

    public void loginWx(String nuserRed) {//微信登录；
        loginMode = 1;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state joins a mode prefix with nuserRed, so the authorization response can be matched to
        // the kind of request that started it.
        req.state = "wechat_sdk_login_" + nuserRed;
        if (wxApi == null) {
            initWxApi();
        }
        wxApi.sendReq(req);
        // Marks in the shared app config that an authorization is in progress.
        AppConfig.getInstance().setWxAuthStarted(true);

    }

    public void onDestroy() {

    }

    public void handleAuthCode(String code) {//获取到用户 code;

        // Always passes "0" as nuserRed, whatever value loginWx or bindWx was given.
        requestAccessToken(code, "0");
    }

    public void bindWx(String nuserRed) {//绑定微信

        // Same flow as loginWx, except for mode 0 and the bind prefix in state.
        loginMode = 0;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind_" + nuserRed;
        if (wxApi == null) {
            initWxApi();
        }
        wxApi.sendReq(req);
        AppConfig.getInstance().setWxAuthStarted(true);

    }
}
