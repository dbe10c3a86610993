/*
 * Connects a WebView page to native WeChat and Alipay login. The page calls wxLogin, zfbLogin or
 * loginResultForNative through the JavaScript bridge. Each login runs a chain of SDK and network
 * calls, and most outcomes end as a LoginResult set on resultLiveData. The observer registered in
 * init then sends each result to the optional listener and to the page's loginResult function. The
 * host must be a ComponentActivity, or a Fragment already attached to an activity, because init
 * needs its lifecycle for LiveData observation and EventBus unregistering.
 */
package com.brivalio.v.show.web.interfaces

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.AuthTask
import com.google.gson.Gson
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.LoginResult
import com.garrilix.common.event.WechatLoginEvent
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.ali.AliAuthResult
import com.garrilix.mvvm.net.apiService
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import unnamed.ALiAccessTokenModel as AliAccessToken
import unnamed.BaseRequestModel
import unnamed.KeyValueStore
import unnamed.WxBindPresenter
import unnamed.runOnMainThread

/**
 * The any argument is the host screen, and webView is the page that receives every loginResult
 * call.
 */
open class LoginJsInterface(private val any: Any, private val webView: WebView) {

    val logTag = "WebViewNewViewModel"

    /**
     * buildLoginResult labels a result "wx" only when its type equals wxType; any other number,
     * not just zfbType, becomes "zfb".
     */
    val wxType = 1
    val zfbType = 2
    /**
     * successCode, failCode and cancelCode fill LoginResult.errorCode, while defaultCode fills
     * thirdErrorCode on success, where there is no third-party code.
     */
    val successCode = "0"
    val failCode = "-1"
    private val cancelCode = "-2"
    val defaultCode = "0"

    // 创建一个协程作用域
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * This is called from dispatchLoginResult before the page is told, so a host can react to the
     * same result the page gets.
     */
    var listener: LoginResultListener? = null
    /**
     * Every result passes through here; setting LiveData.value is only allowed on the main thread,
     * so writers must already be on it.
     */
    val resultLiveData = MutableLiveData<LoginResult>()

    private fun toJson2(data: Any?): String {
        return Gson().toJson(data)
    }

    /**
     * The lazy creates ApiTask on first use, and every later request reuses that one instance.
     */
    private val requestManagerLazy = lazy { ApiTask() }
    val requestManager: ApiTask get() = requestManagerLazy.value

    /**
     * requireActivity throws if the fragment is not yet attached, so the class must be built after
     * attach; any other host type throws IllegalArgumentException.
     */
    var context: Activity = when (any) {
        is ComponentActivity -> any
        is Fragment -> any.requireActivity()
        else -> throw IllegalArgumentException("any 只能是Activity或者Fragment")
    }
        private set

    /**
     * A fresh UUID per instance means two pages open at once each get a different loginState.
     */
    private val state = UUID.randomUUID().toString()

    /**
     * WeChat echoes this value back, and isValidState drops any callback whose state differs, so
     * one instance ignores logins started by another.
     */
    private val loginState = "web_wx_login$state"

    interface LoginResultListener {
        fun onLoginResult(result: LoginResult)
    }

    init {
        resultLiveData.observe(context as LifecycleOwner) {
            dispatchLoginResult(it)
        }

        // WeChat's answer comes as a WechatLoginEvent (WXEntryActivity), heard while the page lives
        EventBus.getDefault().register(this)
        (context as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this)
        })
    }

    /**
     * With ThreadMode.MAIN the handler runs on the main thread; errorCode is always 0 here, so the
     * callback either requests a token or, with an empty code, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatLoginEvent(event: WechatLoginEvent) {
        onWechatAuthCallback(mapOf("state" to event.state, "code" to event.code, "errorCode" to 0))
    }

    /**
     * Last step of the WeChat chain: success stores the IS_SUCCESS_WECHAT flag and posts a success
     * result, failure posts failCode with the server's errCode as thirdErrorCode.
     */
    private fun bindWechatUser(
        headimgurl: String,
        city: String,
        sex: String,
        nickname: String,
        openid: String,
        province: String,
        unionid: String
    ) {
        requestManager.run {
            bindWechat(
                headimgurl = headimgurl,
                city = city,
                sex = sex,
                nickname = nickname,
                openid = openid,
                province = province,
                unionid = unionid,
                dataCallback = RequestManagerFailKT(
                    onSuccessCallback = { it: BaseRequestModel? ->
                        KeyValueStore.putBool("IS_SUCCESS_WECHAT", true)
                        Log.d(logTag, "3、绑定微信用户成功 $it")
                        resultLiveData.value =
                            buildLoginResult(wxType, true, successCode, "微信登录成功", defaultCode)
                    },
                    onFailedCallback = {
                        Log.d(logTag, "3、绑定微信用户失败 ${it.errMsg}")
                        resultLiveData.value =
                            buildLoginResult(wxType, false, failCode, it.errMsg, it.errCode.toString())
                    }
                )
            )
        }
    }

    /**
     * 分发登录结果的回调到外部和JavaScript
     */
    private fun dispatchLoginResult(result: LoginResult) {
        // The result is serialized once, before the listener runs, so the page gets the JSON of
        // the result as built.
        val json = toJson2(result)
        // 通知外部监听器
        listener?.onLoginResult(result)
        // 调用前端JS接口
        callJsLoginResult(json)
    }

    /**
     * Example: buildLoginResult(wxType, true, "0", "微信登录成功", "0") gives type "wx", isSuccess true,
     * errorCode "0" and thirdErrorCode "0".
     */
    fun buildLoginResult(type: Int, success: Boolean, errorCode: String, errorMsg: String,value:String): LoginResult {
        return LoginResult(
            type = if (wxType == type) "wx" else "zfb",
            isSuccess = success,
            errorCode = errorCode,
            errorMsg = errorMsg,
            thirdErrorCode = value
        )
    }

    /**
     * 获取微信用户信息
     */
    private fun fetchWechatUser(accessToken: String, openid: String) {
        // Second WeChat step: the user is put into appViewModel.userInfo and the bind request
        // starts before the open id is saved, which happens only when it is non-empty.
        requestNoCheck(
            block = { apiService.getUserInfo(accessToken, openid) },
            success = {
                it.let { wxUser ->
                    appViewModel.userInfo.value = wxUser
                    Log.d(logTag, "2、获取微信用户信息 $wxUser")
                    bindWechatUser(
                        wxUser.headimgurl,
                        wxUser.city,
                        wxUser.sex.toString(),
                        wxUser.nickname,
                        wxUser.openid,
                        wxUser.province,
                        wxUser.unionid
                    )
                    if (!TextUtils.isEmpty(wxUser.openid)) {
                        KeyValueStore.putString("KEY_WX_OPEN_ID", wxUser.openid)
                    }
                }
            },
            error = {
                Log.e(logTag, "2、获取微信用户信息失败")
                resultLiveData.value =
                    buildLoginResult(wxType, false, failCode, it.errorMsg, it.errCode.toString())
            })
    }

    /**
     * 处理微信授权回调，解析微信授权回调信息
     */
    private fun onWechatAuthCallback(map: Map<String, Any?>) {
        // The state is checked first. Error code 0 with a non-empty code moves on to the token
        // request, -2 reports cancelCode, and -4 reports failCode. Any other code reports nothing.
        // The cancel and deny results go straight to the page, bypassing resultLiveData and the
        // listener.
        val state = map["state"] as String?
        Log.d(logTag, "微信授权回调 called with: state = $state")
        if (isValidState(state!!)) {
            val code = map["code"] as String?
            val errorCode = map["errorCode"] as Int
            if (errorCode == 0 && !TextUtils.isEmpty(code)) {
                // 微信APP_ID
                val app_id = "YOUR_WX_APP_ID"
                // 微信 secret
                val secret = "YOUR_WX_APP_SECRET"
                // The code from the callback is traded here for an access token, which
                // getWechatAccessToken passes to fetchWechatUser.
                getWechatAccessToken(app_id, secret, code!!, "authorization_code")
            } else if (errorCode == -2) {
                callJsLoginResult(
                    toJson2(
                        buildLoginResult(
                            wxType,
                            false,
                            cancelCode,
                            "用户取消",
                            errorCode.toString()
                        )
                    )
                )
            } else if (errorCode == -4) {
                // 授权失败
                callJsLoginResult(
                    toJson2(
                        buildLoginResult(
                            wxType,
                            false,
                            failCode,
                            "用户拒绝授权",
                            errorCode.toString()
                        )
                    )
                )
            }
        }
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    fun wxLogin() {
        // JavascriptInterface methods run on a WebView background thread, so the login is moved to
        // the main thread before it touches the activity.
        runOnMainThread {
            startWxLogin()
        }
    }

    private fun startWxLogin() {
        openWxLoginPage(requireNotNull(context))
    }

    /**
     * 直接被Kotlin代码调用，不能被 JavaScript 调用
     */
    private fun startZfbLogin() {
        loginWithAliPay(requireNotNull(context))
    }

    /**
     * 支付宝登录
     */
    @JavascriptInterface
    fun zfbLogin() {
        runOnMainThread {
            startZfbLogin()
        }
    }

    /**
     * 回调给前端
     */
    private fun callJsLoginResult(json: String) {
        Log.d(logTag, json)
        // json is already a JSON string; encoding it again with Gson makes a quoted, escaped
        // string literal, so {"isSuccess":true} arrives as "{\"isSuccess\":true}" and the page
        // must parse it itself.
        webView.evaluateJavascript("loginResult(${toJson2(json)})", null)
    }

    /**
     * WebView回传给客户端，关闭页面，传值
     */
    @JavascriptInterface
    open fun loginResultForNative() {
        // The page calls this once it has handled a result; the host then closes with RESULT_OK
        // and no data intent.
        Log.d("DT-WebViewActivity", "loginResultForNative() called")
        runOnMainThread {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        // 根据需要设置返回结果
        context.setResult(Activity.RESULT_OK)
        context.finish()
    }

    /**
     * 支付宝登录授权
     */
    fun loginWithAliPay(activity: Activity) {

        // First Alipay step: the server supplies the auth string; a null or empty string is only
        // logged, so the page hears nothing in that case.
        requestAliPayAuth({ result ->
            Log.d(logTag, "1、获取支付宝授权串")
            val aliPayAuthStr = result?.authStr
            if (result != null && aliPayAuthStr != null && aliPayAuthStr.isNotEmpty()) {
                doAliPayAuth(aliPayAuthStr, activity)
            } else {
                Log.e(logTag, "1、接口成功，支付宝授权串为null")
            }
        }, {
            Log.e(logTag, "1、获取支付宝授权串失败 ${it.errMsg}")
            resultLiveData.value = buildLoginResult(
                zfbType,
                false,
                failCode,
                it.errMsg,
                it.errCode.toString()
            )
        })
    }

    /**
     * 支付宝授权登录
     */
    private fun doAliPayAuth(authInfo: String, activity: Activity) {
        // 创建一个Observable.create操作符，用于在指定线程执行后续操作
        Observable.create { emitter: ObservableEmitter<LoginResult> ->
            performAliPayAuth(activity, authInfo, emitter)
        }
            .subscribeOn(Schedulers.io()) // 指定在IO线程上订阅（执行网络请求）
            .observeOn(AndroidSchedulers.mainThread()) // 指定在主线程上观察（更新UI等操作）
            .subscribe(object : io.reactivex.Observer<LoginResult> {

                // Completion is only logged; on success, bindAliPayUser's callbacks post the
                // result instead of this stream.
                override fun onComplete() {
                    Log.d(logTag, "onComplete() called")
                }

                // Exceptions from AuthTask end here and are only logged, so no LoginResult reaches
                // the page.
                override fun onError(e: Throwable) {
                    Log.d(logTag, "onError() called with: e = $e")
                }

                override fun onSubscribe(d: Disposable) {
                    Log.d(logTag, "onSubscribe() called with: d = $d")
                }

                // onNext only receives the failure result built in performAliPayAuth, and it runs
                // on the main thread due to observeOn, as resultLiveData requires.
                override fun onNext(t: LoginResult) {
                    Log.d(logTag, "onNext() called with: t = $t")
                    resultLiveData.value = t
                }
            })
    }

    /**
     * 执行支付宝授权操作，并处理结果
     */
    private fun performAliPayAuth(
        activity: Activity,
        authInfo: String,
        emitter: ObservableEmitter<LoginResult>
    ) {
        // This runs on the RxJava IO thread because authV2 blocks until the user leaves Alipay.
        Log.d(logTag, "aliauth() called " + Thread.currentThread().name)
        // 构造AuthTask 对象
        val authTask = AuthTask(activity)
        val authResult = authTask.authV2(authInfo, true)
        val aliPayResult = AliAuthResult(authResult, true)
        val resultStatus = aliPayResult.resultStatus
        // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                aliPayResult.resultCode,
                "200"
            )
        ) {
            // 获取user_id、alipay_open_id、auth_code
            val aliAccessToken = AliAccessToken()
            // The three ids are copied into the token model only to be passed to bindAliPayUser.
            aliAccessToken.userId = aliPayResult.user_id
            aliAccessToken.aLiPayOpenId = aliPayResult.alipayOpenId
            aliAccessToken.authCode = aliPayResult.authCode

            Log.d("payV2", "authInfo = $aliPayResult")

            // 绑定支付宝用户
            bindAliPayUser(
                aliAccessToken.userId,
                aliAccessToken.aLiPayOpenId,
                aliAccessToken.authCode
            )
            // Nothing is emitted on success; only completion is signalled.
            emitter.onComplete()
        } else {
            Log.d("payV2", "authInfo = $resultStatus")
            // 处理授权失败的情况
            Log.d(logTag, "支付宝授权失败$authResult")
            // On failure, the SDK's memo becomes errorMsg and resultStatus becomes thirdErrorCode.
            emitter.onNext(
                buildLoginResult(
                    zfbType,
                    false,
                    failCode,
                    aliPayResult.memo,
                    resultStatus
                )
            )
            emitter.onComplete()
        }
    }

    /**
     * 打开微信登录页面
     */
    fun openWxLoginPage(context: Context) {
        // loginState is handed to WeChat so the later WechatLoginEvent can be matched by
        // isValidState.
        WxBindPresenter(context, null).loginWx(loginState)
    }

    /**
     * 请求支付宝登录授权，调用网络接口
     */
    fun requestAliPayAuth(
        onSuccessCallback: (ALiAuthModel.Result?) -> Unit,
        onFailedCallback: (RequestFailModel) -> Unit,
    ) {
        // The two plain lambdas are wrapped into one RequestManagerFailKT; the success value may
        // be null, which loginWithAliPay checks.
        requestManager.aliAuth(RequestManagerFailKT(onSuccessCallback = {
            onSuccessCallback.invoke(it)
        }, onFailedCallback = {
            onFailedCallback.invoke(it)
        }))
    }

    /**
     * The match must be exact, including the web_wx_login prefix and this instance's UUID.
     */
    fun isValidState(state: String): Boolean {
        return if (loginState != state) {
            // 微信登录结果校验失败
            false
        } else {
            true
        }
    }

    /**
     * 校验完state后，使用code去调接口获取微信accessToken
     * 根据微信accessToken，可以获取到微信用户信息
     */
    fun getWechatAccessToken(
        appid: String,
        secret: String,
        code: String,
        grant_type: String = "authorization_code",
    ) {
        // Failures post failCode with the request's errCode; success hands the token and openid to
        // fetchWechatUser.
        requestNoCheck(
            block = { apiService.getAccessToken(appid, secret, code, grant_type) },
            success = {
                Log.d(logTag, "1、获取微信accessToken用于获取微信用户信息:${it.accessToken}")
                // 调用微信接口获取微信用户信息
                fetchWechatUser(it.accessToken, it.openid)
            },
            error = {
                Log.e(logTag, "1、获取微信accessToken失败" + it.errorMsg)
                resultLiveData.value = buildLoginResult(
                    wxType,
                    false,
                    failCode,
                    it.errorMsg,
                    it.errCode.toString()
                )
            })
    }

    /**
     * 绑定支付宝用户
     */
    fun bindAliPayUser(user_id: String, alipay_open_id: String, auth_code: String) {
        // Second Alipay step: success stores the IS_SUCCESS_ALIPAY flag and posts a "zfb" success
        // result, and failure posts the server's errMsg and errCode.
        requestManager.run {
            bindAliPay(
                userId = user_id,
                alipayOpenId = alipay_open_id,
                authCode = auth_code,
                dataCallback = RequestManagerFailKT(
                    onSuccessCallback = { it: BaseRequestModel? ->
                        KeyValueStore.putBool("IS_SUCCESS_ALIPAY", true)
                        Log.d(LoginJsInterface@ logTag, "2、绑定支付宝用户成功" + it)
                        resultLiveData.value =
                            buildLoginResult(zfbType, true, successCode, "支付宝登录成功", defaultCode)
                    },
                    onFailedCallback = {
                        Log.d(LoginJsInterface@ logTag, "2、绑定支付宝用户失败" + it.errMsg)
                        resultLiveData.value =
                            buildLoginResult(zfbType, false, failCode, it.errMsg, it.errCode.toString())
                    }
                )
            )
        }
    }

}
