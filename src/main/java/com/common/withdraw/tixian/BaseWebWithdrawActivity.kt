/*
 * Hosts the withdrawal flow on top of a shared view model: createObserver wires each view-model
 * signal to a dialog, an ad or a permission step. The user's choices in those dialogs call back
 * into the view model, for example to start an Alipay or WeChat authorization or a captcha.
 * Registration with EventBus in initView lets onContinueEvent resume the withdrawal when a message
 * with code 999 arrives. Font scale is pinned to 1 in two places: in attachBaseContext on newer
 * releases and in getResources on older ones.
 */
package com.common.withdraw.tixian

import androidx.activity.result.contract.ActivityResultContracts

import unnamed.AppConfigHolder
import unnamed.CheckPermission
import unnamed.ViewLayoutBindings

open class BaseWebWithdrawActivity<VM : com.common.withdraw.tixian.WithdrawBaseViewModel> : me.hgj.jetpackmvvm.base.activity.BaseVmActivity<VM>() {

    /**
     * Created lazily by the first showAd call and then reused for later ads.
     */
    private var adPresenter: com.garrilix.ad.msdk.presenter.AdPresenter? = null

    override fun attachBaseContext(newBase: android.content.Context) {
        // Only API levels above N (25 and up) take this path. It builds a configuration context
        // with fontScale forced to 1. Older levels fall through to getResources, which patches the
        // configuration in place.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            val overrideConfiguration = newBase.resources.configuration
            if (overrideConfiguration.fontScale != 1f) overrideConfiguration.fontScale = 1f
            val context = newBase.createConfigurationContext(overrideConfiguration)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    open override fun createObserver() {

        // The payload arrives as an Int and is passed on as the bind count for PayBindDialog.
        mViewModel.payTypeSelectSignal.observe(this) {
            android.util.Log.e("withdraw-debug", "base-收到事件")
            showPayBindDialog(it)
        }

        // 提现方式选择弹窗请求信号
        mViewModel.dialogSignal.observe(this) {
            showSelectPayTypeDialog()
        }

        // 验证码请求信号
        mViewModel.captchaRequiredSignal.observe(this) {
            // Both branches end in initCaptcha. Large withdrawals first go through the verify
            // dialog, whose confirm button calls it. Others call it at once.
            if (mViewModel.withdrawInfo?.isBig == true) {
                // If the content is an empty string, showVerifyDialog falls back to the configured
                // default text.
                showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!) // 大额提现弹窗
            } else {
                mViewModel.initCaptcha()
            }

        }

        // 手机号验证信号
        mViewModel.phoneVerifyRequiredSignal.observe(this) {
            authPermission()
        }

        // 验证标志更新信号
        mViewModel.verifyFlagSignal.observe(this) { flag ->
        }

        // 视频请求信号
        mViewModel.videoRequiredSignal.observe(this) {
            // The ad is shown with code 999. onContinueEvent reacts to an EventBus message
            // carrying that same code.
            showAd(this, 999)
        }

        // 提现成功处理
        mViewModel.withdrawResultData.observe(this, { infoBean ->
            android.util.Log.e("withdraw-debug", "successDialogType:${mViewModel.withdrawSource}")
            // The success dialog appears only when withdrawSource is 0. Any other source gets only
            // the log line.
            if (mViewModel.withdrawSource == 0) {
                showWithdrawPageSuccessDialog(infoBean)
            }
        })
    }

    override fun finish() {
        super.finish()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    /**
     * 固定字体大小
     */
    override fun getResources(): android.content.res.Resources {
        val mResources = super.getResources()
        // API 25 and below (N_MR1) mutates the shared Resources configuration. The
        // attachBaseContext path covers the newer levels.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
            val configuration = mResources.configuration
            if (mResources != null && configuration.fontScale != 0f) {
                configuration.fontScale = 1f
                mResources.updateConfiguration(configuration, mResources.displayMetrics)
            }
        }
        return mResources
    }

    open override fun initView(savedInstanceState: android.os.Bundle?) {

        // The isRegistered check keeps repeated initView calls from registering twice, which
        // EventBus rejects with an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        mViewModel.attach(this)
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            mViewModel.requestPhoneVerification()
        }


    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view-model calls below run
     * there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onContinueEvent(eventMessage: com.garrilix.common.event.EventMessage?) {

        if (eventMessage?.code == 999) {
            // Mode 0 and mode 1 pick different withdrawal calls with the same stored withdrawInfo.
            // Any other mode leaves the event unhandled.
            when (mViewModel.withdrawMode) {
                0 -> mViewModel.verifyAndWithdrawNew(mViewModel.withdrawInfo)
                1 -> mViewModel.verifyAndWithdrawBySelectType(mViewModel.withdrawInfo)
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    override fun onPause() {
        // Exceptions from super.onPause or the analytics call are logged under App-Umeng instead
        // of propagating.
        try {
            super.onPause();
            com.umeng.analytics.MobclickAgent.onPause(this);
        } catch (e: java.lang.Exception) {
            android.util.Log.e("App-Umeng", "" + e.message)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            com.umeng.analytics.MobclickAgent.onResume(this)
        } catch (e: java.lang.Exception) {
            android.util.Log.e("App-Umeng", "" + e.message)
        }
    }

    /**
     * Returns 0 as the layout id.
     */
    override fun layoutId(): Int = 0

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }


    open fun showWithdrawPageSuccessDialog(infoBean: com.garrilix.common.bean.WithdrawResult) {
        // isIs_big counts as big only when it is exactly true; null is treated as false. A big
        // result gets btnType -1 and a hidden close button. Otherwise btnType is 1.
        val flag = infoBean.isIs_big == true
        com.lxj.xpopup.XPopup.Builder(this)
            .shadowBgColor(android.graphics.Color.parseColor("#cc000000"))
            .asCustom(
                com.common.withdraw.dialog.MakePaymentDialog(
                    this,
                    infoBean.money.toString(),
                    infoBean.payType, infoBean.withdraw_tips2,
                    "提现成功弹窗底部", true,
                    btnType = if (flag) -1 else 1,
                    btnText = infoBean.detx_btn_text ?: "", hideCloseBtn = flag,
                    waiter_url = infoBean.waiter_url
                ) {
                    // Button result 1 only logs here. Other values do nothing.
                    if (it == 1) {
                        android.util.Log.e("withdraw-debug", "点击了继续提现---")
                    }
                }
            ).show();
    }

    open fun showVerifyDialog(verifyContent: String) {
        val dialog = com.garrilix.common.dialog.CommonDialog(this, true);
        dialog.setCanceledOnTouchOutside(true);

        val viewButton = android.view.View.inflate(
            this, com.common.withdraw.R.layout.dialog_withdraw_verify_common, null
        );
        val msg = viewButton.findViewById<android.widget.TextView>(
            com.common.withdraw.R.id.tv_msg
        )
        val yesT = viewButton.findViewById<android.widget.TextView>(
            com.common.withdraw.R.id.verify_btn
        );
        val close = viewButton.findViewById<android.widget.ImageView>(
            com.common.withdraw.R.id.closeIv
        );
        // A null or empty verifyContent uses the configured yzsm text. Both sources are rendered
        // as HTML.
        if (android.text.TextUtils.isEmpty(verifyContent)) {
            msg.text = android.text.Html.fromHtml(
                AppConfigHolder.config.yzsm
            )
        } else {
            msg.text = android.text.Html.fromHtml(verifyContent)
        }
        // Confirming dismisses the dialog first and then starts the captcha, the same step small
        // withdrawals take directly.
        yesT.setOnClickListener {
            dialog.dismiss()
            mViewModel.initCaptcha()
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(viewButton)
        // The size is applied after show(). The base 340 by 455 is multiplied by the layout scale
        // factors and truncated. For example, a scale of 1.5 gives 510 by 682, since 682.5 is cut
        // to 682.
        if (!dialog.isShowing) {
            dialog.show();
        }
        // 设置宽度和高度
        val layoutParams = dialog.window?.attributes
        layoutParams?.width = (340 * ViewLayoutBindings.getWidthScale()).toInt()
        layoutParams?.height = (455 * ViewLayoutBindings.getHeightScale()).toInt()
        dialog.window?.attributes = layoutParams
        return;
    }

    // 显示提现方式选择弹窗
    private fun showSelectPayTypeDialog() {
        com.lxj.xpopup.XPopup.Builder(this)
            .asCustom(
        com.common.withdraw.dialog.WithdrawSelectPayTypeDialog(this,
            callback = { payType ->
                mViewModel.payTypeDialogEnabled = false
                if (payType == 2) { // 选择了支付宝
                    mViewModel.startAlipayAuth()
                } else {
                    mViewModel.startWechatAuth()
                }
            },
        )
            ).show()
    }

    private fun showPayBindDialog(bindCount: Int) {

        com.lxj.xpopup.XPopup.Builder(this)

            .asCustom(com.common.withdraw.dialog.PayBindDialog(this, bindCount, callback = { payType ->
                if (payType == 2) { // 选择了支付宝
                    // Same mapping as the selection dialog, but payTypeDialogEnabled is left
                    // unchanged.
                    mViewModel.startAlipayAuth()
                } else {
                    mViewModel.startWechatAuth()
                }
            }) )
            .show()
    }

    fun showAd(activity: android.app.Activity, code: Int) {
        // The presenter keeps the activity it was first created with. Later calls only reset its
        // params and listener.
        if (adPresenter == null) {
            adPresenter = com.garrilix.ad.msdk.presenter.AdPresenter.create(activity)
        }
        // Only the code is meaningful here. The two other parameters are empty strings, and the
        // listener is cleared to null.
        adPresenter?.setParams(code, "", "")
        adPresenter?.setListener(
            null
        )
        adPresenter?.show(5000, activity)
    }

    /**
     * The annotation declares READ_PHONE_STATE. The body itself only logs and calls
     * requestPhoneVerification, the same call the permission-result callback in initView makes.
     */
    @CheckPermission(permissions = [android.Manifest.permission.READ_PHONE_STATE])
    private fun authPermission() {
        android.util.Log.e("withdraw-debug", "授权成功---")
        mViewModel.requestPhoneVerification()
    }

    /**
     * Exposes the private authPermission as a static JVM method. The joinPoint argument is
     * accepted but not read.
     */
    companion object {
        /** The body of authPermission, as the woven around advice runs it. */
        @JvmStatic
        fun logAuthSuccess(activity: BaseWebWithdrawActivity<*>, joinPoint: org.aspectj.lang.JoinPoint) = activity.authPermission()
    }
}
