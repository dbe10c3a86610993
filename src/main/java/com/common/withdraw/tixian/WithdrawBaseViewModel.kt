/*
 * A view model walks one withdrawal request through its gates before asking the server to pay out.
 * The gates are: binding the chosen account (pay_type 1 uses the WeChat helper, 2 the Alipay
 * helper), a balance check, an SDK prefetch, then a captcha or phone verification. Every step
 * works on the shared withdrawInfo bean. When a step succeeds, it clears that step's flag on the
 * bean and re-enters verifyAndWithdrawNew or verifyAndWithdrawBySelectType, chosen by
 * withdrawMode. The loop repeats until no gate is left and withDraw runs. Outcomes reach the host
 * through LiveData signals and integer codes on callback. attach must run first, because it
 * creates the bind helpers and the weak activity reference. clear drops the EventBus registration.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.common.event.WechatLoginEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.NetworkRequests
import com.garrilix.common.network.mvvm.CallbackObserver
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtil
import unnamed.AlipayAuthHelper
import unnamed.ErrorCallback
import unnamed.JsonUtil
import unnamed.LogUtils
import unnamed.UserManager
import unnamed.WechatCallback
import unnamed.WxBindPresenter
import unnamed.ToastUtil

/**
 * The two callback interfaces let the helpers created in attach report binding results straight
 * back to this instance. EventBus routing tells instances apart by their runtime subclass simple
 * name.
 */
open class WithdrawBaseViewModel : BaseViewModel(), ErrorCallback, WechatCallback {

    val payTypeSelectSignal = MutableLiveData<Int>()
    val phoneVerifyRequiredSignal = MutableLiveData<Boolean>()
    val withdrawResultData = MutableLiveData<WithdrawResult>()
    val payTypeUpdateSignal = MutableLiveData<Int?>()

    val verifyFlagSignal = MutableLiveData<Boolean>()
    val videoRequiredSignal = MutableLiveData<Boolean>()
    val withdrawResultEvent = MutableLiveData<WithdrawResult>()
    val dialogSignal = MutableLiveData<Int>()
    val captchaRequiredSignal = MutableLiveData<Boolean>()

    /**
     * The pay-type dialog and the SMS fallback activity use this strong reference. The SDK and
     * bind-helper paths read activityRef instead.
     */
    var activity: Activity? = null
        private set

    private var wechatAuthHelper: WxBindPresenter? = null
    private var alipayAuthHelper: AlipayAuthHelper? = null
    private var captchaListener: CaptchaListener? = null
    /**
     * This holds the subclass simple name while the SMS verification activity is open. Only the
     * instance that launched it resumes when the verify event arrives.
     */
    private var authPosition = ""
    private var activityRef: WeakReference<Activity>? = null
    /**
     * When true, an unbound account is reported through payTypeSelectSignal instead of launching
     * the auth helper directly.
     */
    private var payTypeLiveMode: Boolean = false
    private val logTag: String = "ralrolio"

    /**
     * These are the codes the code sends. 0 means failure or cancel, 5 Alipay bound, 6 WeChat
     * bound, 7 captcha passed, 8 phone verified, 9 withdraw succeeded. 10 means the account in the
     * new flow is an unbound WeChat account, which the host must handle.
     */
    var callback: (Int, Any?) -> Unit = { _, _ -> }
    /**
     * Every resume path (captcha, phone, binding, prepay) reads this flag to re-enter the same
     * entry point that started the flow: 0 for verifyAndWithdrawNew, 1 for
     * verifyAndWithdrawBySelectType.
     */
    var withdrawMode = 0   // 1:选择提现方式提现
        private set
    var withdrawSource = 0
        private set
    /**
     * When true, the select-type flow opens the pay-type dialog first. A choice in the dialog
     * resets this to false so the re-entry goes on to the binding checks.
     */
    var payTypeDialogEnabled = false
    var withdrawInfo: WithdrawInfoBean? = null
        private set

    /**
     * The EventBus registration check matters because EventBus throws when the same subscriber is
     * registered twice, and attach may be called more than once.
     */
    fun attach(activity: Activity) {
        this.activity = activity
        activityRef = WeakReference(activity)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both helpers receive this view model as their callback. They are created only if the
        // activity is still reachable, so an earlier activity's helpers may remain otherwise.
        activityRef?.get()?.let {
            wechatAuthHelper = WxBindPresenter(it, this)
            alipayAuthHelper = AlipayAuthHelper(it, this)
        }
    }

    private fun startWithdraw(txInfoBean: WithdrawInfoBean) {
        // A balance below the amount is refused here; the hosts show the low-balance tip.
        if (txInfoBean.user_money < txInfoBean.money) {
            verifyFlagSignal.value = true
            return
        }
        // If the activity has been collected, nothing happens and no signal or callback is sent.
        activityRef?.get()?.let {
            YiDunAuthUtil.getInstance().init(it, {
                return@init Unit
            }, object : YiDunAuthUtil.PreFetchListener {
                override fun onPrefetchComplete() {
                    // The order of checks matters. prepay == 1 skips both verifications. The
                    // captcha check runs before the phone check. For a bean with both flags true,
                    // the first pass raises captchaRequiredSignal. After yiDunVerify succeeds,
                    // that flag is false and the re-entry raises phoneVerifyRequiredSignal. After
                    // onPhoneVerified, the third pass reaches withDraw.
                    when {
                        txInfoBean.prepay == 1 -> withDraw(txInfoBean)
                        // 1.判断有自定义的算法验证
                        txInfoBean.is_verify_captcha -> captchaRequiredSignal.value = true
                        // 2.判断手机号验证
                        txInfoBean.is_verify_phone -> phoneVerifyRequiredSignal.value = true
                        // 3.提现
                        else -> withDraw(txInfoBean)
                    }
                }
            })
        }
    }

    /**
     * 手机号验证
     */
    private fun requestPhoneAuth(validate: String, captchaId: String) {
        // Both arguments go straight to the server check in yiDunPhoneAuth.
        yiDunPhoneAuth(validate, captchaId)
    }

    /**
     * is_verify_phone is cleared before re-entry so the next pass through startWithdraw does not
     * ask for phone verification again.
     */
    private fun onPhoneVerified() {
        withdrawInfo?.let {
            it.is_verify_phone = false
            callback?.invoke(8, null)
            if (withdrawMode == 0) {
                verifyAndWithdrawNew(withdrawInfo)
            } else {
                verifyAndWithdrawBySelectType(withdrawInfo)
            }
        }
    }

    /**
     * The arguments are not read. This is the SMS fallback: it records authPosition so that
     * onUserVerityEvent resumes this flow once that activity reports success.
     */
    private fun onVerifyPhoneFail(validate: String, captchaId: String) {
        Log.e("ralrolio", "onVerifyPhoneFail---")
        if (ActivityUtil.isActivityAlive(activity)) {
            val intent = Intent(activity, MessageAuthActivity::class.java)
            intent.putExtra("position", 0)
            authPosition = this::class.java.simpleName
            activity?.startActivity(intent)
        }
    }

    /**
     * Both the success and failure handlers run off the server call. Success resumes the flow.
     * Failure shows a toast and sends code 0, which leaves the phone flag set.
     */
    fun yiDunPhoneAuth(validate: String, captchaId: String) {
        NetworkRequests.getAdReportApi(this)
            .verifyPhone(
                UserManager.getInstance().getToken(),
                validate, captchaId,
                CallbackObserver({
                    Log.e("ralrolio", "验证成功---")
                    onPhoneVerified()
                }, {
                    ToastUtil.showToast("验证失败，请重新验证!")
                    callback?.invoke(0, null)
                }),
            )
    }

    /**
     * 网易易盾验证码校验
     */
    fun yiDunVerify(validate: String, captcha_id: String) {
        // Only an explicit result == true counts as a pass. A null response or a false result gets
        // the same toast and code 0 as a network error.
        NetworkRequests.getAdReportApi(this)
            .verifyCaptcha(
                validate,
                captcha_id,
                CallbackObserver({ response: YiDunVerifyModel.Result? ->
                    if (response?.result == true) {
                        if (withdrawInfo != null) {
                            withdrawInfo?.is_verify_captcha = false
                            callback?.invoke(7, null)
                            if (withdrawMode == 0) {
                                verifyAndWithdrawNew(withdrawInfo)
                            } else {
                                verifyAndWithdrawBySelectType(withdrawInfo)
                            }
                        }
                    } else {
                        ToastUtil.showToast("验证失败，请重新验证!")
                        callback?.invoke(0, null)
                    }
                }, {
                    ToastUtil.showToast("验证失败，请重新验证!")
                    callback?.invoke(0, null)
                }),
            )
    }

    /**
     * 上报验证错误，是否可以再尝试验证
     */
    fun reportYiDunVerifyError() {
        // The server decides whether more captcha attempts are allowed. The returned text is shown
        // whether or not attempts are exhausted.
        NetworkRequests.getAdReportApi(this)
            .reportVerifyError(
                CallbackObserver({ response: YiDunVerifyErrorBean.Result? ->
                    if (response != null) {
                        // Running out of attempts ends the captcha flow: the host gets code 0 and
                        // the SDK instance is destroyed. The destroy call is wrapped so a failure
                        // there cannot abort the callback.
                        if (response.captcha_verify_out == true) {
                            callback?.invoke(0, null)
                            try {
                                Captcha.getInstance().destroy()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (!response.captcha_verify_out_text.isNullOrEmpty()) {
                            // 显示错误
                            ToastUtil.showToast(response.captcha_verify_out_text)
                        }
                    }
                }, {
                    ToastHelper.show(it.errMsg)
                }),
            )
    }

    /**
     * withdrawSource defaults to 0, so a resume call that passes only the bean resets any source
     * given by the first call.
     */
    fun verifyAndWithdrawBySelectType(
        txInfoBean: WithdrawInfoBean?,
        withdrawSource: Int = 0,
    ) {
        withdrawMode = 1
        this.withdrawSource = withdrawSource
        Log.e("ralrolio", "verifyAndWithdrawBySelectType:---" + txInfoBean?.pay_type)
        if (txInfoBean != null) {
            withdrawInfo = txInfoBean
            //判断是否有选择提现方式
            if (payTypeDialogEnabled) {
                showPayTypeDialog(txInfoBean.money.toDouble())
            } else {
                // A pay_type other than 1 or 2 has no binding check and goes straight to
                // startWithdraw.
                when (txInfoBean.pay_type) {
                    1 -> {
                        if (!txInfoBean.bind_wx) {
                            if (payTypeLiveMode) {
                                payTypeSelectSignal.value = txInfoBean.pay_type
                            } else {
                                startWechatAuth()
                            }
                            // The flow stops here until onSuccess (WeChat) or onZfbBound (Alipay)
                            // marks the account bound and re-enters.
                            return
                        }
                    }
                    2 -> {
                        if (!txInfoBean.bind_zfb) {
                            if (payTypeLiveMode) {
                                payTypeSelectSignal.value = txInfoBean.pay_type
                            } else {
                                startAlipayAuth()
                            }
                            return
                        }
                    }
                }
                startWithdraw(txInfoBean)
            }
        }
    }

    /**
     * This differs from the select-type entry in two ways: it never opens the pay-type dialog, and
     * it handles an unbound WeChat account differently.
     */
    fun verifyAndWithdrawNew(txInfoBean: WithdrawInfoBean?, withdrawSource: Int = 0) {
        Log.e("ralrolio", "提现数据:" + JsonUtil.toJson(txInfoBean))
        withdrawMode = 0
        this.withdrawSource = withdrawSource
        if (txInfoBean != null) {
            withdrawInfo = txInfoBean
            when (txInfoBean.pay_type) {
                1 -> {
                    if (!txInfoBean.bind_wx) {
                        // In this mode an unbound WeChat account does not start authorization. The
                        // flow is handed to the host with code 10 and stops.
                        callback?.invoke(10, null)
                        return
                    }
                }
                2 -> {
                    if (!txInfoBean.bind_zfb) {
                        if (payTypeLiveMode) {
                            payTypeSelectSignal.value = txInfoBean.pay_type
                        } else {
                            startAlipayAuth()
                        }
                        return
                    }
                }
            }
            startWithdraw(txInfoBean)
        }
    }

    /**
     * Both auth starters and initCaptcha set the shared AppConfig.fromAuthorize flag before
     * launching their external step.
     */
    fun startAlipayAuth() {
        AppConfig.instance.fromAuthorize = true
        alipayAuthHelper?.start()
    }

    fun startWechatAuth() {
        AppConfig.instance.fromAuthorize = true
        wechatAuthHelper?.bindWx(this::class.java.simpleName)
    }

    /**
     * The listener is built once and reused by later captcha runs in this instance.
     */
    fun initCaptcha() {
        AppConfig.instance.fromAuthorize = true
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtils.info(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils.info(
                        logTag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // A non-empty validate token is checked by the server against the bean's
                    // captcha_id. An empty one counts as a failed attempt and is reported so the
                    // server can decide whether retries remain.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.info(logTag, "YiDunVerify 验证成功 ")
                        yiDunVerify(validate, withdrawInfo?.captcha_id ?: "")
                    } else {
                        LogUtils.info(logTag, "YiDunVerify 验证失败 ")
                        // 上报报错信息
                        reportYiDunVerifyError()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            // 用户关闭验证码
                            LogUtils.info(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            // Only a user close sends code 0. A close after success relies on the
                            // onValidate path to continue.
                            callback?.invoke(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            // 校验通过，流程自动关闭
                            LogUtils.info(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtils.info(logTag, "YiDunVerify onClose loading关闭")
                        }
                        else -> {
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.info(logTag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }

        // Without a captcha_id the SDK is never launched, and the caller receives no signal or
        // callback code.
        if (!TextUtils.isEmpty(withdrawInfo?.captcha_id)) {
            val captchaId = withdrawInfo?.captcha_id ?: ""
            // The mode matches only when verify_mode equals the enum's toString form of
            // MODE_CAPTCHA exactly. Any other value, including null, selects the no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
            LogUtils.info(
                logTag, "YiDunVerify captchaId = $captchaId " +
                        "isModeCaptcha = $isModeCaptcha"
            )
            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                // 验证模式，智能无感知：MODE_INTELLIGENT_NO_SENSE，验证码：MODE_CAPTCHA
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                // 验证码校验监听器
                .listener(captchaListener)
                // 网络请求超时，单位：ms
                .timeout(10000)
                .debug(AppConfig.instance.isDebug)
            // The builder receives the weakly held activity, which may be null if it has already
            // been collected.
            Captcha.getInstance().init(builder.build(activityRef?.get())).validate()
        }
    }

    /**
     * The money value is passed to WithdrawSelectPayTypeDialog for display or use there. The
     * dialog reports its choice through the lambda below.
     */
    private fun showPayTypeDialog(money: Double) {
        activity?.let {
            val dialog: BasePopupView = WithdrawSelectPayTypeDialog(
                it,
                money,
                object : (Int) -> Unit {
                    override fun invoke(payType: Int) {
                        // A choice of 0 leaves pay_type and payTypeDialogEnabled unchanged and
                        // sends no callback.
                        if (payType == 0) {
                            return
                        }

                        withdrawInfo?.pay_type = payType
                        // Turning the dialog off is what keeps the re-entry at the end of this
                        // lambda from reopening it.
                        payTypeDialogEnabled = false

                        // An unbound choice is only reported through payTypeSelectSignal, for
                        // either account type. The host must start binding, and binding resumes
                        // the flow.
                        if (payType == 2 && withdrawInfo?.bind_zfb == false) {
                            payTypeSelectSignal.value = payType
                            return
                        }
                        if (payType == 1 && withdrawInfo?.bind_wx == false) {
                            payTypeSelectSignal.value = payType
                            return
                        }
                        if (withdrawMode == 0) {
                            verifyAndWithdrawNew(withdrawInfo)
                        } else {
                            verifyAndWithdrawBySelectType(withdrawInfo)
                        }
                    }
                })
            // The builder's asCustom applies its popup settings to the dialog before show is
            // called on it.
            XPopup.Builder(it).asCustom(dialog)
            dialog.show()
        }
    }

    /**
     * If either token part is empty, the flow falls back to the SMS activity instead of the server
     * phone check.
     */
    fun requestPhoneVerification() {
        YiDunAuthUtil.getInstance().fetchToken { yiDunValidate, yiDunSecretId ->
            if (yiDunValidate.isEmpty() || yiDunSecretId.isEmpty()) {
                onVerifyPhoneFail("", "")
            } else {
                requestPhoneAuth(yiDunValidate, yiDunSecretId)
            }
        }
    }

    /**
     * With prepay == 1 this call is a pre-withdraw. On success, withdrawInfo.prepay becomes 2 and
     * the flow either asks for a video or re-enters. The re-entry now passes the prepay branch, so
     * captcha and phone gates apply. For example, prepay 1 goes to a request with "1", prepay
     * becomes 2, the gates run, then a request with "2" leads to code 9.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withDraw(txInfoBean: WithdrawInfoBean?) {
        Log.e("ralrolio", "withDraw--txInfoBean?.txType-:" + txInfoBean?.pay_type)
        NetworkRequests.getAdReportApi(this)
            .withdraw(
                txInfoBean?.withdraw_id,
                txInfoBean?.money.toString(),
                txInfoBean?.prepay.toString(),
                txInfoBean?.type ?: "",
                txInfoBean?.pay_type.toString(),
                CallbackObserver({ response: WithdrawResult? ->
                    if (txInfoBean != null && txInfoBean.prepay == 1) {
                        // This changes the shared bean, not the argument. Resume calls pass
                        // withdrawInfo, so the two are normally the same object.
                        withdrawInfo?.prepay = 2
                        // 真实提现
                        if (txInfoBean.isNeedWithdrawVideo) {
                            // 视频提现
                            videoRequiredSignal.value = true
                        } else {
                            if (withdrawMode == 0) {
                                verifyAndWithdrawNew(withdrawInfo)
                            } else {
                                verifyAndWithdrawBySelectType(withdrawInfo)
                            }
                        }
                    } else {
                        // 提现成功
                        callback?.invoke(9, null)
                        // Both LiveData fields receive the same result. withdrawResultData asserts
                        // that the response is non-null.
                        withdrawResultEvent.value = response
                        withdrawResultData.value = response!!
                    }
                }, {
                    ToastHelper.show(it.errMsg)
                    callback?.invoke(0, null)
                }),
            )
    }

    /**
     * Only the EventBus registration and the strong activity are released. activityRef, the
     * helpers and withdrawInfo stay as they were.
     */
    open fun clear() {
        Log.e("ralrolio", "eventbus-unregister:" + this::class.java.simpleName)
        EventBus.getDefault().unregister(this)
        activity = null
    }

    /**
     * 绑定微信
     */
    private fun bindWechatCode(code: String?) {
        wechatAuthHelper?.handleAuthCode(code)
    }

    /**
     * bind_wx is always set and the pay type re-published. The withdraw flow resumes only when the
     * helper's loginMode is 0.
     */
    override fun onSuccess(bean: WechatBean?) {
        callback?.invoke(6, null)
        withdrawInfo?.let {
            it.bind_wx = true
            payTypeUpdateSignal.value = withdrawInfo?.pay_type
            if (wechatAuthHelper?.loginMode == 0) {
                if (withdrawMode == 0) {
                    verifyAndWithdrawNew(withdrawInfo)
                } else {
                    verifyAndWithdrawBySelectType(withdrawInfo)
                }
            }
        }
    }

    override fun onError(message: String) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback?.invoke(0, null)
    }

    /**
     * Unlike the WeChat path, Alipay binding always resumes the withdraw flow.
     */
    override fun onZfbBound() {
        callback?.invoke(5, null)
        withdrawInfo?.let {
            it.bind_zfb = true
            payTypeUpdateSignal.value = withdrawInfo?.pay_type
            if (withdrawMode == 0) {
                verifyAndWithdrawNew(withdrawInfo)
            } else {
                verifyAndWithdrawBySelectType(withdrawInfo)
            }
        }
    }

    override fun onZfbBindFailed(message: String) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback?.invoke(0, null)
    }

    /**
     * Every registered instance receives this event. Clearing authPosition before resuming ensures
     * that a repeated event cannot restart the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerifyEvent?) {
        Log.e(logTag, "认证成功--authPosition:$authPosition")
        if (event != null) {
            if (authPosition == this::class.java.simpleName) {
                authPosition = ""
                onPhoneVerified()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: WechatLoginEvent?) {
        Log.e("ralrolio", "绑定微信成功--simpleName:" + this::class.java.simpleName)
        // The event is acted on only when its state equals this runtime subclass name, which
        // startWechatAuth passes to bindWx; other view models registered on the bus skip it.
        if (event != null && !TextUtils.isEmpty(event.code) && TextUtils.equals(
                this::class.java.simpleName,
                event.state
            )
        ) {
            // The code goes to the WeChat helper built in attach, which was given this view model
            // as its WechatCallback.
            bindWechatCode(event.code)
        }
    }
}
