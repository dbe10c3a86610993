/*
 * Base ViewModel for withdrawal screens that turns callbacks from several presenters and the
 * NetEase captcha SDK into LiveData updates. initPresenters must run first: it registers the
 * ViewModel with EventBus and creates the presenters with this object as their callback, and until
 * then every presenter call made through ?. does nothing. Presenter results come back through the
 * callback overrides and are posted to resultLiveData, wechatLiveData or messageLiveData. A passed
 * captcha hands its validate token to withdrawPresenter together with the captchaId of the latest
 * request. onCleared undoes the EventBus registration.
 */
package com.brivalio.v.show.ninelottery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.network.mvvm.RequestFailModel
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.AlipayAuthHelper
import unnamed.CheckPermission
import unnamed.ErrorCallback
import unnamed.LogUtil
import unnamed.ResultCallback2
import unnamed.WechatCallback
import unnamed.WithdrawPresenter
import unnamed.WxBindPresenter

/**
 * 说明：提现的页面的基础类
 */
open class WithdrawBaseViewModel : BaseViewModel(), ErrorCallback,
    WechatCallback,
    ResultCallback2<Any> {

    /**
     * Log tag used by every captcha and token log line in this class.
     */
    private val tag = "WithdrawViewModel"

    //弹框消失监听
    var dismissListener: DismissListener? = null
        /**
         * The listener can be set only through setOnDismissListener. It fires when the user closes
         * the captcha or the tip closes it.
         */
        private set

    //易盾云验证监听
    private var captchaListener: CaptchaListener? = null

    //当前验证使用的captchaId
    private var currentCaptchaId: String? = null

    /**
     * smsPresenter stays null until initPresenters runs.
     */
    var smsPresenter: WxBindPresenter? = null
        private set

    private var retryPresenter: AlipayAuthHelper? = null

    /**
     * Carries a WechatBean on success and a String message on error, so observers must check the
     * type.
     */
    val wechatLiveData = MutableLiveData<Any>()

    /**
     * Carries a String failure message, or the Int 200 once binding has succeeded.
     */
    val messageLiveData = MutableLiveData<Any>()

    /**
     * Carries a RequestFailModel on failure, a WithdrawResult tagged with its request type, an
     * empty YIDunAuthBean.Result for request 211 with no data, or the raw result otherwise.
     */
    val resultLiveData = MutableLiveData<Any>()

    var withdrawPresenter: WithdrawPresenter? = null
        private set

    /**
     * Holds either [ydToken, accessCode] in that order or an empty list.
     */
    val permissionLiveData = MutableLiveData<List<String>>()

    val tipLiveData = MutableLiveData<Any>()

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun initPresenters(activity: Activity) {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // initPresenters calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each call replaces all three presenters with new ones bound to the given activity.
        smsPresenter = WxBindPresenter(activity, this)
        retryPresenter = AlipayAuthHelper(activity, this)
        withdrawPresenter = WithdrawPresenter(activity, this)
    }

    override fun onFail(errMsg: String?, requestType: Int) {
        // The request type goes into errCode so observers can tell which request failed.
        val data = RequestFailModel()
        data.errCode = requestType
        data.errMsg = errMsg!!
        resultLiveData.value = data
    }

    override fun onSuccess(bean: WechatBean?) {
        // LiveData.value must be set on the main thread, so these callbacks have to arrive there.
        wechatLiveData.value = bean!!
    }

    open fun startMessageAuth(activity: Activity) {
        val intent = Intent(activity, MessageAuthActivity::class.java)
        intent.putExtra("position", 0)
        activity.startActivity(intent)
    }

    fun startCaptchaVerify(activity: Activity, captchaId: String?, modeName: String?) {
        // The listener is built once and reused; it reads the captchaId of the latest call.
        currentCaptchaId = captchaId
        if (captchaListener == null) {
            //创建验证码监听回调
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    // A close after successful verification is only logged, because its result is
                    // delivered through onValidate.
                    when {
                        closeType === Captcha.CloseType.USER_CLOSE -> {
                            dismissListener?.onDismiss()
                            unnamed.LogUtil.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        }
                        closeType === Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            unnamed.LogUtil.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        closeType === Captcha.CloseType.TIP_CLOSE -> {
                            unnamed.LogUtil.d(tag, "YiDunVerify onClose loading关闭")
                            dismissListener?.onDismiss()
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    unnamed.LogUtil.d(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    unnamed.LogUtil.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    unnamed.LogUtil.d(
                        tag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // A non-empty validate token is submitted with the id from the latest
                    // startCaptchaVerify call, and an empty one is reported as a failed captcha.
                    if (!TextUtils.isEmpty(validate)) {//验证成功
                        unnamed.LogUtil.d(tag, "YiDunVerify 验证成功 ")
                        withdrawPresenter?.submitCaptcha(validate, currentCaptchaId)
                    }else{//验证失败
                        unnamed.LogUtil.d(tag, "YiDunVerify 验证失败 ")
                        withdrawPresenter?.onCaptchaFailed()
                    }
                }
            }
        }
        // A null or empty captchaId shows nothing, though the listener is still created and
        // currentCaptchaId is still overwritten.
        if (!TextUtils.isEmpty(captchaId)) {
            //验证码配置信息
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == modeName
            unnamed.LogUtil.d(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val captchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.instance.isDebug)
                .build(activity)
            // validate starts verification asynchronously, and its outcome reaches the shared
            // listener.
            val captcha = Captcha.getInstance().init(captchaConfiguration)
            captcha.validate()
        }
    }

    fun setOnDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onZfbBindFailed(message: String) {
        messageLiveData.value = message
    }

    override fun onSuccess(result: Any?, requestType: Int) {
        val data = result
        val status = requestType
        // The request type is stored in the result's status so observers know which request
        // produced it.
        if (data is WithdrawResult) {
            data.status = status
        }
        // Request 211 with no data still posts a value, an empty Result, so observers are
        // notified.
        if (status == 211 && data==null){
            resultLiveData.value = YIDunAuthBean.Result()
        }else{
            resultLiveData.value = data!!
        }

    }

    @CheckPermission(permissions = [Manifest.permission.READ_PHONE_STATE])
    fun requestPermission(activity: Activity) {
        // Both tokens are needed together: the list is filled only when both are non-empty, and
        // otherwise an empty list is posted to signal failure.
        YiDunAuthUtil.getInstance().fetchToken { ydToken, accessCode ->
            // 两个值都不为空时一起发出，否则发出空列表
            val tokens = mutableListOf<String>()
            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                tokens.add(ydToken)
                tokens.add(accessCode)
                permissionLiveData.value = tokens
            } else {
                permissionLiveData.value = tokens
            }
        }
    }

    override fun onError(message: String) {
        // Errors share wechatLiveData with the success bean and arrive as plain Strings.
        wechatLiveData.value = message
    }

    override fun onZfbBound() {
        // 200 is the success marker, which sets it apart from String failure messages in the same
        // LiveData.
        messageLiveData.value = 200
    }

    fun notifyCode(code: Int) {
        // The numeric code is passed on as a String.
        smsPresenter?.bindWx(code.toString())
    }

    fun bindWechatToken(token: String, accessToken: String) {
        withdrawPresenter?.submitWechatToken(token, accessToken)
    }

    fun initYiDunAuth(activity: Activity, preFetchListener: YiDunAuthUtil.PreFetchListener) {
        // The callback passed to init opens MessageAuthActivity through startMessageAuth, which
        // subclasses may override because it is open.
        YiDunAuthUtil.getInstance().init(activity, {
            startMessageAuth(activity)
        }, preFetchListener)
    }

    fun onRetry() {
        // Does nothing before initPresenters has created the helper.
        retryPresenter?.start()
    }

    fun withdraw(
        money: String,
        withdraw_id: String,
        type: String,
        prepay: String,
        pay_type: String
    ) {
        // All five arguments are forwarded unchanged and in the same order.
        withdrawPresenter?.submitWithdraw(money, withdraw_id, type, prepay, pay_type)
    }

    /**
     * Implemented by the screen to learn when the captcha closes without a successful
     * verification.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
