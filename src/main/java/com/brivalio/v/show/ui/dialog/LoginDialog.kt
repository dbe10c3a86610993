/*
 * Shows a full-screen popup that offers a new-user cash amount and a WeChat login gated behind ads
 * and a protocol checkbox. A login click, either a tap or the automatic click at the end of a
 * countdown, runs a reward ad and then a mixed ad when nuser_red_is_jili is 1, or only the mixed
 * ad otherwise. Only when the mixed ad succeeds does WxBindPresenter start the WeChat bind, using
 * the current EventPosition id as the state. The auth code comes back as a WechatLoginEvent over
 * EventBus and is then exchanged for a token. The presenter holds this dialog as its
 * ErrorCallback, and the caller's callback gets 1 on success, -1 on error and 0 on close.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.WechatLoginEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLoginBinding
import com.brivalio.ad.utils.AdNewHelper
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.BannerFeedBean
import unnamed.CommonUtils
import unnamed.ErrorCallback
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.WxBindPresenter
import unnamed.setOnSingleClick

@SuppressLint("ViewConstructor")
class LoginDialog(
    private val mActivity: Activity,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(mActivity), ErrorCallback {

    /**
     * Bound lazily to popupImplView and nullable, so every access uses ?. and does nothing if
     * binding fails.
     */
    private val mDataBinding by lazy { DataBindingUtil.bind<DialogLoginBinding>(popupImplView) }
    private var isProtocolChecked = true

    /**
     * Read from the config on each access, so the ad path and the tip visibility follow the
     * current config value.
     */
    private val mIsJili: Boolean
        get() = AppConfigHolder.config.nuser_red_is_jili == 1

    init {
        // EventBus throws when the same subscriber registers twice, so the check keeps
        // construction from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_login
    }

    private val mBindWxPresenter: WxBindPresenter by lazy { WxBindPresenter(mActivity, this) }

    override fun onCreate() {
        val config = AppConfigHolder.config
        val userData = config?.userData

        mDataBinding?.apply {
            // 广告
            AdDisplayManager.showFeedAdSmall(mActivity, flAd, BannerFeedBean(moduleType = "登录弹窗底部"))

            // If userData or new_user_red is null, Kotlin's toString on null puts the text "null"
            // in the view.
            tvMoney.text = userData?.new_user_red?.money.toString()

            // 协议
            setupProtocolText()

            // 微信登录
            tvLogin.setOnSingleClick {
                // Stops the countdown first, so a manual tap or the timer's own performClick
                // cannot trigger a second automatic login.
                hideCountDownView()
                if (!cbProtocol.isChecked) {
                    ToastHelper.show("请先勾选同意协议")
                    return@setOnSingleClick
                }
                // The reward ad only leads into checkUnlockForBind, so both paths end at the mixed
                // ad before binding.
                if (mIsJili) {
                    checkUnlockForLogin()
                } else {
                    checkUnlockForBind()
                }
                StatisticsManager.getInstance().report(AppConfig.instance, "nu_loginpopup_click")
            }

            // 关闭
            ivClose.setOnSingleClick {
                finishLogin()
                callback.invoke(0)
                StatisticsManager.getInstance().report(AppConfig.instance, "nu_loginpopup_close")
            }

            // 提示
            if (mIsJili) {
                tvTips.visible()
            } else {
                // invisible rather than gone keeps the tip's space, so the layout does not shift
                // between the two modes.
                tvTips.invisible()
            }

            StatisticsManager.getInstance().report(AppConfig.instance, "nu_loginpopup_show")
        }
    }

    private fun setupProtocolText() {
        val agree = mActivity.getString(R.string.login_agree_protocol)
        val ssb = SpannableString(agree)
        val length = ssb.length
        // The offsets are fixed character positions in the string resource: characters 7 to 12
        // become the user agreement link and the last 6 the privacy link, so editing that text
        // needs new offsets.
        setAgreementSpan(ssb, 1, 7, 13)
        setAgreementSpan(ssb, 2, length - 6, length)

        mDataBinding?.apply {
            // The listener is attached before the default is applied, so unchecking the box later
            // always cancels a running countdown.
            cbProtocol.setOnCheckedChangeListener { _, isChecked ->
                isProtocolChecked = isChecked
                if (!isChecked) {
                    hideCountDownView()
                }
            }
            val isSelectProtocolDefault = AppConfigHolder.config.isSelect_protocol_default
            cbProtocol.isChecked = isSelectProtocolDefault
            // The countdown only starts when the box begins checked. Checking it later does not
            // restart the countdown.
            if (cbProtocol.isChecked) {
                showCountDownView()
            }
            tvProtocol.apply {
                // ClickableSpan only gets taps with LinkMovementMethod, and the transparent
                // highlight hides the tap background.
                movementMethod = LinkMovementMethod.getInstance()
                text = ssb
                highlightColor = Color.TRANSPARENT
            }
        }
    }

    // type：1 用户协议，其他 隐私政策
    private fun setAgreementSpan(ssb: SpannableString, type: Int, start: Int, end: Int) {
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showAgreementPage(type)
            }

            // Not calling super keeps the text's own color and removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showAgreementPage(type: Int) {
        if (mActivity.isDestroyed) return
        val config = AppConfigHolder.config

        // The user agreement URL is the default. It stays in place for type 1 when protocol_url is
        // empty, and any other type switches to the privacy URL when conceal_url is empty.
        var url = "https://protocol.example/xieyi/sdyonghu/index.html?id=748"
        if (type == 1) {
            if (TextUtils.isEmpty(config.protocol_url)) {
                if (!AdNewHelper.isSdkInitialized()) {
                    CommonUtils.initSdk(mActivity)
                }
            } else {
                url = config.protocol_url
            }
        } else if (TextUtils.isEmpty(config.conceal_url)) {
            if (!AdNewHelper.isSdkInitialized()) {
                CommonUtils.initSdk(mActivity)
            }
            url = "https://protocol.example/xieyi/yinsi/index.html?id=748"
        } else {
            url = config.conceal_url
        }
        // WebViewActivity reads these extras by their exact keys, so the keys must match.
        val intent = Intent(mActivity, WebViewActivity::class.java)
            .putExtras(bundleOf("Url" to url, "Title" to if (type == 1) "用户协议" else "隐私政策", "Task" to "Login", "isShowClose" to false))
        mActivity.startActivity(intent)
    }

    var countDownTimer: CountDownTimer? = null
    var countdownDuration = 3000L

    // 倒计时结束后自动点击登录
    private fun startCountDown() {
        cancelCountDown()
        // Adding 200 ms makes the labels whole: with 3000 the ticks land near 3200, 2200 and 1200
        // ms and show 3s, 2s and 1s. The last 200 ms is shorter than the interval, so no tick runs
        // and onFinish follows.
        val millisInFuture = countdownDuration + 200
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                mDataBinding?.tvCountdown?.text = "${seconds}s"
            }

            override fun onFinish() {
                // Goes through the same click handler as a tap, including the checkbox check.
                mDataBinding?.tvLogin?.performClick()
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
    override fun onDismiss() {
        super.onDismiss()
        cancelCountDown()
        // finishLogin already unregisters, so this branch runs only for other dismiss paths, and
        // the presenter is not destroyed twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            mBindWxPresenter.onDestroy()
        }
    }
    private fun showCountDownView() {
        mDataBinding?.tvCountdown?.visible()
        startCountDown()
    }

    private fun hideCountDownView() {
        mDataBinding?.tvCountdown?.gone()

        cancelCountDown()
    }

    private fun checkUnlockForLogin() {
        AdNewHelper.showRewardAd(mActivity, "登录弹窗", object : AdNewHelper.AdCallback {
            override fun onSuccess(ecpm: String?) {
                checkUnlockForBind()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                ToastUtil.showToast("解锁失败")
            }

            override fun onShow(adId: String?) {
                super.onShow(adId)
            }
        })
    }

    private fun checkUnlockForBind() {
        AdNewHelper.showMixAd(mActivity, "登录弹窗", object : AdNewHelper.AdCallback {
            override fun onSuccess(ecpm: String?) {
                // The state sent here is what onBindWxEvent later compares against, to pair the
                // reply with this request.
                mBindWxPresenter.bindWx(EventPosition.positionId.toString())
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                ToastUtil.showToast("解锁失败")
            }

            override fun onShow(adId: String?) {
                super.onShow(adId)
            }
        })
    }

    private fun finishLogin() {
        // Unregistering here before dismiss; onDismiss releases the same for other dismiss paths.
        EventBus.getDefault().unregister(this)
        mBindWxPresenter.onDestroy()
        // dismiss leads to onDismiss, which now only cancels the countdown because the dialog is
        // no longer registered.
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: WechatLoginEvent) {
        // Delivered on the main thread. Events with an empty code or a state from another position
        // are ignored.
        if (!TextUtils.isEmpty(event.code) && TextUtils.equals(event.state, EventPosition.positionId.toString())) {
            mBindWxPresenter.requestAccessToken(event.code, "1")
        }
    }

    override fun onSuccess(bean: WechatBean?) {
        // The callback runs before the destroyed check, so the caller hears the result even when
        // the activity is gone, but the dialog then stays open.
        callback.invoke(1)
        if (mActivity.isDestroyed) return
        ToastHelper.show("微信登录成功")
        finishLogin()
    }

    override fun onError(message: String) {
        callback.invoke(-1)
        if (mActivity.isDestroyed) return
        ToastHelper.show("微信登录失败")
        finishLogin()
    }
}
