/*
 * Runs the new-user daily sign-in reward flow through one shared helper instance: it shows the
 * sign-in dialog, optionally plays an ad, then withdraws the day's money through a chain of gates.
 * withdrawMoney is the hub. Each gate (account binding, phone verification, captcha) stops the
 * chain, and a later callback, LiveData observer or EventBus event clears the matching flag and
 * calls withdrawMoney again. Server replies come back through the shared SignInViewModel LiveData
 * that observeViewModel attaches to the current fragment view. A successful withdrawal takes two
 * requests, first with signType 1 and then with signType 2, and callers hear the outcome through
 * resultCallback codes.
 */
package com.brivalio.v.show.signin

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.NewerSecondSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.NewerSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.reference.KWeakReference
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.common.withdraw.dialog.MakePaymentDialog
import com.brivalio.v.show.ui.dialog.NewerSignInDialog
import com.brivalio.v.show.ui.dialog.PartWithdrawDialog
import com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallbackForSignIn
import unnamed.AdTypeRegistry
import unnamed.AlipayAuthHelper
import unnamed.CalendarReminderHelper
import unnamed.InterFullRewardCallback
import unnamed.LazyValue
import unnamed.LogUtil
import unnamed.QuickLoginHelper
import unnamed.RewardCallback2
import unnamed.RewardVideoManager
import unnamed.WechatCallback
import java.util.ArrayList

/**
 * bindHelper is built with this instance as its callback, so binding outcomes come back through
 * onZfbBound and onZfbBindFailed. The constructor is private, so instances come only through the
 * companion.
 */
class SignInHelper private constructor() : WechatCallback {
    /**
     * Both are reassigned in showNewerSignInDialog only when the caller passes a different
     * activity or fragment, and every dialog and ad step uses them.
     */
    private var activity: Activity? by KWeakReference()
    private var fragment: Fragment? by KWeakReference()
    /**
     * Kept so observeViewModel can detach the previous observers before it attaches new ones to
     * another fragment view.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Copied from signed_finish when the dialog auto-shows. When true, the balance dialog
     * withdraws directly instead of fetching second sign-in data for a day.
     */
    private var signedFinish = false //任务是否完成
    private var rulesUrl: String? = ""
    private var newerSignInDialog: BasePopupView? = null
    private var balanceDialog: BasePopupView? = null
    private val tag = SignInHelper::class.java.simpleName
    private var captchaListener: CaptchaListener? = null
    private var withdrawInfo: NewerSignInWithdrawInfoBean? = null
    private var sevenSignIn: NewerSevenSignInBean? = null
    private var dailyGold: NewerSevenSignInBean.DailyGold? = null
    /**
     * Holds 1 before the first withdrawal request and 2 after that request succeeds.
     * handleWithdrawResult branches on it, and it is sent to the server as a string.
     */
    private var signType: Int? = 1 //签到领取状态 1领取  其他点击提现
    private var resultCallback: ((Int) -> Unit)? = null  //1成功  2绑定支付宝  3失败
    /**
     * Set to true once the user confirms on the balance dialog. It turns off the first-day captcha
     * skip and makes the part-withdraw dialog choose type 2 or 3.
     */
    private var isSecondSign = false //是否触发了第二次签到
    /**
     * Created on the first rewardVideo call and reused after that.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var bindHelper: AlipayAuthHelper? = null

    init {
        LogUtil.d("签到调用33", "")
        // The guard prevents a second register, which EventBus rejects with an exception.
        // Registration lets the three @Subscribe handlers receive posts on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The ViewModel sits in the companion, so every fragment view that observes it sees the same
     * LiveData, even after the helper switches activity or fragment.
     */
    companion object : LazyValue<SignInHelper>(::SignInHelper) {
        private val vm: SignInViewModel by lazy { SignInViewModel() }
    }

    /**
     * Moves every ViewModel observer to the current fragment's view lifecycle, removing the old
     * ones first so a reply is not handled twice. If fragment is null, it returns after the
     * removal and lifecycleOwner keeps its old value. viewLifecycleOwner throws when the fragment
     * has no view, so this must run after the view exists.
     */
    private fun observeViewModel() {
        lifecycleOwner?.run {
            vm.secondSignInInfoLiveData.removeObservers(this)
            vm.withdrawResultLiveData.removeObservers(this)
            vm.phoneAuthLiveData.removeObservers(this)
            vm.verifyResultLiveData.removeObservers(this)
            vm.verifyErrorLiveData.removeObservers(this)
        }
        lifecycleOwner = fragment?.viewLifecycleOwner ?: return
        lifecycleOwner?.run {
            vm.secondSignInInfoLiveData.observe(this) { withdrawInfoBean ->
                LogUtil.d("签到调用2525", withdrawInfoBean.toString())
                // A null bean triggers no withdrawal and reports no result.
                if (withdrawInfoBean != null) {
                    //执行提现
                    handleSecondWithdrawInfo(withdrawInfoBean)
                }
            }
            vm.withdrawResultLiveData.observe(this) {
                LogUtil.d("签到调用2424", it.toString())
                // A non-null reply counts as success, and null goes on as a failure.
                handleWithdrawResult(it != null, it)
            }
            vm.phoneAuthLiveData.observe(this) { result ->
                if (activity?.isDestroyed == true) {
                    return@observe
                }
                LogUtil.d("签到调用1515", result.toString())
                // On success the phone flag is cleared locally, so the next withdrawMoney pass
                // skips that gate. On failure initQuickLogin is called again.
                if (result) {
                    withdrawInfo?.let {
                        ToastHelper.show("手机号认证成功")
                        //执行提现
                        it.is_verify_phone = false
                        withdrawMoney()
                    }
                } else {
                    QuickLoginHelper.getInstance().initQuickLogin(activity!!, false, tag)
                }
            }
            vm.verifyResultLiveData.observe(this, Observer {
                onVerifyResult(it)
            })
            vm.verifyErrorLiveData.observe(this, Observer {
                onCaptchaError(it)
            })
        }
    }

    /**
     * The granted map is ignored, so one-pass login starts whether or not the permission was
     * granted. Its preCode and message go to the ViewModel, whose answer arrives in
     * phoneAuthLiveData.
     */
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        LogUtil.d("签到调用11", "")

        QuickLoginHelper.getInstance().startOnePassLogin(activity!!, { preCode: String, msg: String ->
            LogUtil.d("签到调用222222", "$preCode   $msg")
            if (activity?.isDestroyed == false) {
                vm.requestYiDunPhoneAuth(preCode, msg)
            }
        }, tag)
    }

    /**
     * With true (a new activity), it creates bindHelper for that activity and calls initQuickLogin
     * ahead of use. With false, only the observers move to the new fragment. Observers are
     * attached in both cases.
     */
    private fun handleBindPermission(it: Boolean? = true) {
        if (it == true) {
            bindHelper = AlipayAuthHelper(activity!!, this@SignInHelper)
            startPhoneVerify()
        }
        observeViewModel()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun startPhoneVerify() {
        if (activity == null) return
        QuickLoginHelper.getInstance().initQuickLogin(activity!!, false, tag)
    }

    //第二次提现
    private fun handleSecondWithdrawInfo(bean: NewerSecondSignInWithdrawInfoBean?) {
        // The second sign-in reply replaces withdrawInfo with its tx_daata, so the following
        // withdrawMoney uses the amount and flags for the second withdrawal.
        if (activity?.isDestroyed == true || bean == null) {
            return
        }
        withdrawInfo = bean.tx_daata
        LogUtil.d("签到调用2121", "")
        withdrawMoney()
    }

    // 第二次签到弹框
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showUserBalance(type: Int?, money: String?, isVideo: Boolean?, txUrl: String?) {
        // Shows the balance dialog used after the first withdrawal and when all days are signed.
        // The amount is reformatted to two decimals, so "1.5" becomes "1.50". The first callback
        // handles the withdraw tap (t = 1) and close (t = 3); the second reacts to the view type
        // shown.
        val rewardMoney = String.format("%.2f", money?.toFloat())
        balanceDialog = UserSignInBalanceDialog.show(
            activity!!, fragment, type, rewardMoney, isVideo,
            txUrl, sevenSignIn?.yue_text, { t ->
                if (dailyGold == null && !signedFinish) {
                    // Before any day was tapped, and while days remain, there is no day to request
                    // second sign-in data for, so the tap is ignored.
                    return@show
                }
                LogUtil.d("签到调用1818", t.toString())
                when (t) {
                    1 -> {
                        // Restarting at signType 1 sends the next withdrawal through the
                        // two-request sequence in handleWithdrawResult again.
                        signType = 1
                        isSecondSign = true
                        // With a video, a rewarded ad at SIGN_IN_BALANCE is played, and
                        // onWatchVideoEvent handles that position the same way as the branch
                        // below. Without one, it withdraws directly when all days are signed;
                        // otherwise it asks for the tapped day's second sign-in data.
                        if (isVideo == true) {
                            //展示激励视频
                            ADTransitionDialog.show(activity) {
                                rewardVideo(RewardVideoParam().apply {
                                    position = EventPosition.SIGN_IN_BALANCE
                                    this.type = 20020
                                })
                            }
                        } else {
                            LogUtil.d("签到调用2929", t.toString())
                            if (signedFinish) {
                                withdrawMoney()
                            } else {
                                // The request runs in a coroutine after 600 ms. Its reply comes
                                // back through secondSignInInfoLiveData to
                                // handleSecondWithdrawInfo.
                                GlobalScope.launch {
                                    delay(600)
                                    vm.requestNewerSecondSignInData("${dailyGold?.day}")
                                }
                            }
                        }
                    }
                    3 -> {
                        notifyResult()
                    }
                }
            }) { viewType ->
            LogUtil.d("签到调用1919", type.toString())
            // View type 1 while days remain reopens the dialog as type 2 or 3, depending on
            // CalendarReminderHelper.needsReminders, with the remaining amount and a video
            // offered. Types 2 and 3 end the flow with code 3.
            when (viewType) {
                1 -> {
                    if (sevenSignIn?.signed_finish == false) {
                        if (activity == null) return@show
                        val newType = if (CalendarReminderHelper.needsReminders(activity!!)) {
                            2
                        } else {
                            3
                        }
                        // A null shengyu_money shows as "0.00".
                        val newMoney = withdrawInfo?.shengyu_money ?: "0.00"
                        showUserBalance(newType, newMoney, true, txUrl)
                    }
                }
                2, 3 -> {
                    notifyResult()
                }
            }
        }
    }

    /**
     * Plays a full-screen ad instead of a rewarded video. Closing it posts WatchVideoEvent at
     * MAIN, which onWatchVideoEvent turns into withdrawMoney, while an ad error ends the flow with
     * code 3.
     */
    private fun showAdForSignIn() {
        //展示插屏广告
        FullScreenPresenter.getInstance(activity!!)
            .showAd(
                1053,
                object : AdCallbackForSignIn {
                    override fun onAdClose() {
                        LogUtil.d("签到调用77", "")
                        EventBus.getDefault().post(WatchVideoEvent("", EventPosition.MAIN))
                    }

                    override fun onAdError() {
                        notifyResult()
                    }

                    override fun onAdShow() {
                    }
                },
                activity!!
            )
    }

    /**
     * Handles each withdraw reply. With signType 1 it is the first request: signType moves to 2
     * and a second request follows, either after a captcha or after 1 s. With signType 2 the
     * withdrawal is final: code 1 is reported and a dialog for the remaining balance opens. A
     * failed reply ends the flow with code 3.
     */
    private fun handleWithdrawResult(it: Boolean?, bean: NewerSignInWithdrawResultBean?) {
        if (activity?.isDestroyed == true) {
            return
        }
        LogUtil.d("签到调用2020", "$it  $signType")
        if (it == true) {
            if (signType == 1) {
                signType = 2
                // 首日0.01元提现且未二次签到时不走验证码
                val skipCaptcha = dailyGold?.today == 1 && !isSecondSign && withdrawInfo?.money?.toFloat() == 0.01f
                if (!skipCaptcha && withdrawInfo?.is_verify_captcha == true) {
                    LogUtil.d("签到调用221", "")
                    // The captcha path resumes through onValidate, requestYiDunVerify and
                    // onVerifyResult, whose withdrawMoney sends the second request with signType
                    // already 2.
                    showCaptcha()
                    return
                }
                LogUtil.d("签到调用4343", "")
                // The repeat request sends signType 2, so its reply takes the branch below.
                GlobalScope.launch {
                    delay(1000)
                    LogUtil.d("签到调用45545", "")
                    vm.requestNewerSignInWithdrawResult(withdrawInfo?.money ?: "", withdrawInfo?.type
                        ?: "", "${withdrawInfo?.withdraw_id}",
                        "$signType", "2")
                }
            } else if (signType == 2) {
                if (activity?.isDestroyed == true) {
                    return
                }
                Log.e("SignInWithdraw", "提现成功---")
                //提现成功
                resultCallback?.invoke(1)

                // When nothing remains, such as shengyu_money "0", the full-withdrawal dialog
                // shows the original money. Otherwise the partial dialog shows the amount from
                // this reply.
                val shengyuMoney = withdrawInfo?.shengyu_money ?: "0"
                if (shengyuMoney.toFloat() <= 0) {
                    showSignInAllWithdrawDialog(withdrawInfo?.money)
                } else {
                    showPartWithdrawDialog(bean?.money.toString())
                }
            }
        } else {
            // 提现失败
            notifyResult()
        }
    }

    //易盾验证结果
    private fun onVerifyResult(result: YiDunVerifyModel.Result) {
        // Clearing is_verify_captcha lets withdrawMoney go straight to the request. A failed check
        // only shows a toast and does not call resultCallback.
        if (activity?.isDestroyed == true) {
            return
        }
        LogUtil.d("签到调用1616", "")
        if (result.result == true) {
            //执行提现
            withdrawInfo?.let {
                it.is_verify_captcha = false
                withdrawMoney()
            }
        } else {
            ToastHelper.show("验证失败，请重新验证!")
        }
    }

    /**
     * Starts the captcha for the current withdrawInfo, building the listener once and reusing it
     * on later calls. When captcha_id is null or empty, nothing is shown and no result is
     * reported.
     */
    private fun showCaptcha() {
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    LogUtil.d(tag, "Guide 8874 onClose 用户关闭验证码 ")
                    // Any close other than a successful verification, including a user close, ends
                    // the flow with code 3.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        notifyResult()
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.d(tag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(tag, "YiDunVerify code = $code msg = $msg")
                    notifyResult()
                }

                override fun onReady() {
                    LogUtil.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token is sent with captcha_id to the ViewModel for
                    // server verification. An empty one is reported through reportYiDunVerifyError
                    // instead.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(tag, "YiDunVerify 验证成功 ")
                        if (withdrawInfo == null) return
                        LogUtil.d("签到调用212111", "")
                        vm.requestYiDunVerify(validate, withdrawInfo?.captcha_id ?: "")
                    } else {
                        LogUtil.d(tag, "YiDunVerify 验证失败 ")
                        vm.reportYiDunVerifyError()
                    }
                }
            }
        }
        val captchaId = withdrawInfo?.captcha_id
        // verify_mode is compared with the string form of MODE_CAPTCHA. Any other value, including
        // null, selects the no-sense intelligent mode.
        val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
        if (!TextUtils.isEmpty(captchaId)) {
            LogUtil.d(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (!isModeCaptcha) CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE else CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.instance.isDebug)
                .build(activity)

            //进行验证
            Captcha.getInstance().init(builder)
                .validate()
        }
    }

    /**
     * When captcha_verify_out is true, the captcha instance is destroyed and any exception from
     * that is only printed. The server text is shown when not empty, and resultCallback is not
     * invoked here.
     */
    private fun onCaptchaError(result: YiDunVerifyErrorBean.Result?) {
        if (activity?.isDestroyed == true) {
            return
        }
        result?.run {
            if (captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(captcha_verify_out_text)) {
                ToastHelper.show("$captcha_verify_out_text")
            }
        }
    }

    //执行提现
    private fun withdrawMoney() {
        // Each gate returns early and is re-entered later: onZfbBound after binding, and
        // phoneAuthLiveData or onUserVerityEvent after phone checks. The request is sent only when
        // bind_ali is not false and is_verify_phone is not true; a null in either passes.
        val it = withdrawInfo ?: return
        if (sevenSignIn?.bind_ali == false) {
            LogUtil.d("签到调用99", sevenSignIn?.bind_ali.toString())
            bindHelper?.start()
            return
        }
        if (it.is_verify_phone == true) {
            LogUtil.d("签到调用1010", it.is_verify_phone.toString())
            requestPhoneVerify()
            return
        }
        LogUtil.d("签到调用1111", "")
        vm.requestNewerSignInWithdrawResult(it.money ?: "", it.type
            ?: "", "${it.withdraw_id}",
            "$signType", "2")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSignInAllWithdrawDialog(money: String?) {
        // Any callback from the payment dialog is reported as code 3, after handleWithdrawResult
        // has already sent code 1.
        MakePaymentDialog.show(activity!!, amount = money
            ?: "0.00", desc = "签到余额全部提现", isShowAd = true, type = 2, moduleType = "", callback = {
            notifyResult()
        })
    }

    //展示部分提现
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showPartWithdrawDialog(money: String) {
        // On confirm, the balance dialog follows: type 1 before a second sign-in, otherwise 2 or 3
        // depending on whether calendar reminders are needed.
        PartWithdrawDialog.show(activity, money, withdrawInfo?.jrqdsy_money) {
            val type = if (!isSecondSign) {
                1
            } else {
                //是否开启日历提醒权限
                if (CalendarReminderHelper.needsReminders(activity!!)) {
                    2
                } else {
                    3
                }
            }
            LogUtil.d("签到调用1717", "$type  $signedFinish  $isSecondSign")

            // Example: while days remain (signedFinish false), the video is always offered. Once
            // all are signed, it is offered only when jlsp_num is 1.
            val watchVideo = !signedFinish || withdrawInfo?.jlsp_num == 1
            LogUtil.d("签到调用4848", "$watchVideo")
            showUserBalance(type,
                withdrawInfo?.shengyu_money ?: "0.00",
                watchVideo,
                rulesUrl)
        }
    }

    private fun requestPhoneVerify() {
        //校验READ_PHONE_STATE权限
        val permissions = ArrayList<String>()
        if (activity == null) return
        // From API level R the phone number permission is READ_PHONE_NUMBERS; below it,
        // READ_PHONE_STATE.
        val readPhoneStatesPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission.READ_PHONE_NUMBERS
        } else {
            permission.READ_PHONE_STATE
        }
        // A failing permission check is only printed and leaves the list empty, so one-pass login
        // is then tried directly.
        try {
            if (ContextCompat.checkSelfPermission(activity!!,
                    readPhoneStatesPermission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(readPhoneStatesPermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the permission is granted, one-pass login starts at once. If it is missing, the
        // launcher asks and onPermissionsResult starts the same login. If initPermission was never
        // called, the launcher is null and nothing happens.
        if (permissions.isEmpty()) {
            if (activity == null) return
            //网易易盾获取preCode
            QuickLoginHelper.getInstance().startOnePassLogin(activity!!, { preCode: String, msg: String ->
                LogUtil.d("签到调用33333333", "$preCode   $msg")
                if (activity?.isDestroyed == false) {
                    vm.requestYiDunPhoneAuth(preCode, msg)
                }
            }, tag)
        } else {
            LogUtil.d("签到调用1414", "")
            permissionLauncher?.launch(permissions.toTypedArray())
        }
    }

    fun initPermission(fragment: Fragment) {
        // registerForActivityResult has to run before the fragment is started, so this belongs in
        // the fragment's creation. It replaces any launcher registered by an earlier fragment.
        permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }
    }

    //展示新人天天签到
    @SuppressLint("UseRequireInsteadOfGet")
    fun showNewerSignInDialog(activity: Activity?, fragment: Fragment?, signInInfo: NewerSevenSignInBean?, autoShow: Boolean, result: ((Int) -> Unit)?) {
        // Entry point. A different activity rebinds everything, including a new bindHelper; a
        // different fragment with the same activity only moves the observers. With both unchanged,
        // the earlier result callback is kept. sevenSignIn is always updated, but nothing is shown
        // unless autoShow is true.
        if (this.activity != activity) {
            LogUtil.d("签到调用22", "")
            this.activity = activity
            this.fragment = fragment
            resultCallback = result
            handleBindPermission()
        } else if (this.fragment != fragment) {
            LogUtil.d("签到调用44", "")
            this.fragment = fragment
            resultCallback = result
            handleBindPermission(false)
        }
        sevenSignIn = signInInfo
        if (this.activity?.isDestroyed == true) {
            return
        }
        if (!autoShow) {
            return
        }
        //提现信息
        withdrawInfo = signInInfo?.tx_daata
        rulesUrl = signInInfo?.txgz_url
        // When all days are signed, a remaining amount that parses to 0 or less, such as "0.00",
        // only shows a toast. Otherwise it goes straight to the balance dialog with signType 1.
        if (signInInfo?.signed_finish == true) {
            val rewardMoney = withdrawInfo?.shengyu_money ?: "0.00"
            if (rewardMoney.toFloat() <= 0) {
                ToastHelper.show("签到余额已全部提现")
                return
            }
            signedFinish = true
            signType = 1
            showUserBalance(1, rewardMoney, withdrawInfo?.jlsp_num == 1, rulesUrl)
            return
        }
        signedFinish = false

        // The dialog opens only if some day is marked today with is_signed 0; the list itself is
        // used only for that check.
        val needSignDailyGold = mutableListOf<NewerSevenSignInBean.DailyGold>()
        signInInfo?.daily_gold?.forEach {
            if (it.is_today == true && it.is_signed == 0) {
                needSignDailyGold.add(it)
            }
        }
        if (needSignDailyGold.isEmpty()) {
            return
        }
        // An open sign-in dialog is closed first, so only one is shown.
        if (newerSignInDialog?.isShow == true) {
            newerSignInDialog?.dismiss()
        }
        LogUtil.d("签到调用55", "")
        //展示签到
        newerSignInDialog =
            NewerSignInDialog.show(
                this.activity!!, signInInfo, { dayGold ->
                dailyGold = dayGold
                // Each day tap starts a fresh first-phase withdrawal.
                signType = 1
                isSecondSign = false
                //判断是否展示广告
                if (dailyGold?.jlsp_num == 1) {
                    var txt = sevenSignIn?.gdydz_qiandao_text1 ?: ""
                    if (TextUtils.isEmpty(txt)) {
                        txt = "${dailyGold?.money}元现金马上到账"
                    }
                    val adGroupId = "zfbqdmrscksp"
                    // Unregistered or normal ad groups get a rewarded video at MAIN, and VIP
                    // groups get the full-screen ad. Any other registered type, or jlsp_num other
                    // than 1, falls through to withdrawMoney without an ad.
                    if (!AdTypeRegistry.hasType(adGroupId) || AdTypeRegistry.isNormalType(adGroupId)) {
                        LogUtil.d("签到调用6060", "")
                        ADTransitionDialog.show(this.activity, txt) {
                            LogUtil.d("签到调用6161", "")
                            rewardVideo(RewardVideoParam().apply {
                                position = EventPosition.MAIN
                                type = 20010
                            })
                        }
                        return@show
                    } else if (AdTypeRegistry.isVipType(adGroupId)) {
                        LogUtil.d("签到调用66", "")
                        ADTransitionDialog.show(this.activity, txt) {
                            showAdForSignIn()
                        }
                        return@show
                    }
                }
                LogUtil.d("签到调用88", "")
                withdrawMoney()
            }) {
                // The dialog's second callback ends the flow with code 3.
                LogUtil.d("签到调用8080", "")
                notifyResult()
            }
    }

    override fun onZfbBindFailed(message: String) {
        // A binding failure shows a toast and ends the flow with code 3.
        if (activity?.isDestroyed == true) {
            return
        }
        ToastHelper.show("绑定支付宝失败，请稍后再试！")
        notifyResult()
    }

    private fun rewardVideo(param: RewardVideoParam) {
        // Null or empty taskId and did are passed on as empty strings. Only errors are handled
        // here: at MAIN and SIGN_IN_BALANCE they end the flow with code 3, other positions are
        // ignored, and onReward does nothing.
        if (adPresenter == null) {
            // 最佳激励视频
            adPresenter = BestInterFullRewardAdPresenter.getInstance(this.activity!!)
        }
        val webPageId = param.taskId
        val webPageTitle = param.did
        val rewardVideoParams = RewardVideoManager(this.activity!!, param.type)
        rewardVideoParams.setRewardInfo(param.position,
            if (TextUtils.isEmpty(webPageId)) "" else webPageId,
            if (TextUtils.isEmpty(webPageTitle)) "" else webPageTitle)
        rewardVideoParams.setCallback(object : RewardCallback2 {
            override fun onError(msg: String) {
                if (param.position == EventPosition.MAIN ||
                    param.position == EventPosition.SIGN_IN_BALANCE) {
                    notifyResult()
                }
            }

            override fun onReward(amount: Float, msg: String) {

            }
        })
        AppConfig.instance.resetRewardState(0)
        adPresenter?.showRewardVideo(this.activity!!, rewardVideoParams.getModuleType(), InterFullRewardCallback(rewardVideoParams))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerifyEvent?) {
        if (activity?.isDestroyed == true) {
            return
        }
        // Only events whose tag equals this class's simple name, the tag this class passes to
        // QuickLoginHelper, are handled. Verifications for other tags are ignored.
        if (event != null
            && TextUtils.equals(tag, event.tag)) {
            LogUtil.d("签到调用3434", "")
            withdrawInfo?.is_verify_phone = false
            withdrawMoney()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(event: CloseMessageAuthEvent?) {
        if (activity?.isDestroyed == true) {
            return
        }
        // A CloseMessageAuthEvent with isClose ends the flow with code 3.
        if (event != null && event.isClose) {
            LogUtil.d("签到调用2323", "")
            notifyResult()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent?) {
        if (activity?.isDestroyed == true) {
            return
        }
        // MAIN, posted when showAdForSignIn's ad closes, withdraws right away. SIGN_IN_BALANCE
        // repeats the balance-dialog logic without its 600 ms delay.
        when (event?.position) {
            EventPosition.MAIN -> {//签到
                newerSignInDialog?.dismiss()
                LogUtil.d("签到调用3535", "")
                withdrawMoney()
            }
            EventPosition.SIGN_IN_BALANCE -> {//第二次提现
                if (dailyGold == null && !signedFinish) {
                    return
                }
                balanceDialog?.dismiss()
                LogUtil.d("签到调用3636", "")
                if (signedFinish) {
                    withdrawMoney()
                } else {
                    vm.requestNewerSecondSignInData("${dailyGold?.day}")
                }
            }
        }
    }

    override fun onZfbBound() {
        if (activity?.isDestroyed == true) {
            return
        }
        ToastHelper.show("绑定支付宝成功")
        // This runs only when withdrawInfo is present. bind_ali is marked true locally so the next
        // withdrawMoney passes the binding gate, and code 2 is reported before the withdrawal
        // continues.
        withdrawInfo?.run {

            sevenSignIn?.bind_ali = true
            LogUtil.d("签到调用2828", "")
            resultCallback?.invoke(2)

            withdrawMoney()
        }
    }

    private fun notifyResult() {
        // Code 3 is the common exit for failures, closes and ad errors.
        resultCallback?.invoke(3)
    }
}
