/*
 * Runs a gold-coin withdrawal screen. A three-column grid lists withdrawal options, and tapping
 * one copies its amount, captcha id, verify mode and phone-check flag into fragment fields that
 * the withdraw button reads. The withdraw click checks the balance, the daily pay count and WeChat
 * or Alipay authorization, then submitWithdraw picks a path: a captcha, a phone check, a notice
 * dialog for big options, or the request itself. Captcha success returns through verifyResult and
 * phone verification through bindPhoneSuccess, and both end in requestWithdraw. Shared app-level
 * LiveData supplies the option list and the third-party auth results, which are passed on to the
 * view model.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.databinding.FragmentGoldCoinBinding
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.LogUtil
import unnamed.NativeFeedBean
import unnamed.QuickLoginHelper
import unnamed.ShareHelper
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.WechatAuthHelper

/**
 * lunch01 is lateinit and assigned only in initView, so requestPhonePermission depends on initView
 * having run.
 */
class GoldCoinFragment : BaseDbFragment<RedPaperViewModel, FragmentGoldCoinBinding>() {

    /**
     * Copied from isVerifyPhone == 1 on every selection, and read both by submitWithdraw and after
     * a passed captcha.
     */
    private var verifyPhone = false
    /**
     * Comes from the shared red-paper data rather than from the selected option; when true it
     * takes priority over verifyPhone in submitWithdraw.
     */
    private var verifyCaptcha = false
    /**
     * Lets the non-quick branch of openVerifyPage initialize quick login at most once per fragment
     * instance.
     */
    private var authShown = false
    private var captchaListener: CaptchaListener? = null
    /**
     * Records that the last selected option was under the 0.3 threshold, so that leaving that
     * state resets loading once.
     */
    private var lowBalance = false
    /**
     * Remaining payouts from payNum2; zero or less blocks the withdraw click.
     */
    private var payNum  = 0

    private val goldCoinAdapter: GoldCoinAdapter by lazy {
        GoldCoinAdapter()
    }

    override fun layoutId() = R.layout.fragment_gold_coin

    /**
     * Builds the captcha listener only when none exists, so repeated calls keep the same instance
     * that showCaptcha passes into each configuration.
     */
    override fun initData() {
        // 易盾验证码回调
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> LogUtil.d(
                            logTag,
                            "YiDunVerify onClose 用户关闭验证码 "
                        )
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> LogUtil.d(
                            logTag,
                            "YiDunVerify onClose 校验通过，流程自动关闭 "
                        )
                        Captcha.CloseType.TIP_CLOSE -> LogUtil.d(
                            logTag,
                            "YiDunVerify onClose loading关闭"
                        )
                        else -> {}
                    }
                }
                override fun onError(code: Int, msg: String) {
                    LogUtil.d(logTag, "YiDunVerify code = ${code} msg = ${msg}")
                }
                override fun onReady() {
                    LogUtil.d(logTag, "YiDunVerify onReady")
                }
                // Passes the token to the view model even when it is empty; the server's answer
                // arrives later through verifyResult, and the checks below only log or show a
                // toast.
                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(
                        logTag,
                        "YiDunVerify result = $result validate = $validate msg = ${msg}"
                    )
                    mViewModel.requestYiDunVerify(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(logTag, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtil.d(logTag, "YiDunVerify 验证失败 ")
                        ToastUtil.showToast( "验证失败")
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Data binding reaches the click handler and the view model through these two variables.
        mDatabind.click = WithdrawClickHandler()
        mDatabind.vm = mViewModel
        // The callback goes on to the non-quick init with login forced whether or not the
        // permission was granted, so a refusal only adds a warning toast.
        lunch01 =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    ToastUtil.showToast("缺少该权限可能导致一键验证失败!")
                }
                openVerifyPage(false, true)
            }
        // When the phone-state permission is already held, quick login is prepared up front
        // without forcing it, which also sets authShown so later non-quick calls are skipped.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openVerifyPage(quickLogin = false, forceLogin = false)
        }
        initRecyclerView()
    }

    /**
     * Yuan value of the user's coins, compared with selectedMoney on each click.
     */
    private var balance = 0.0
    private lateinit var lunch01: ActivityResultLauncher<String>
    /**
     * The selection fields below mirror the tapped grid item, or item 0 after a new list arrives.
     */
    private var selectedUserYb: RedPaperModel.Result.LList.UserYb? = null
    private var selectedMoney: Double = 0.0
    private var selectedUserYbId: String = ""
    /**
     * The captcha id and mode come with the selected option and configure showCaptcha.
     */
    private var captchaId = ""
    private var verifyMode = ""

    /**
     * 提现前按需进行验证码/手机号校验
     */
    private fun submitWithdraw() {
        // Example: with verifyCaptcha true, a big option shows the dialog with type 2, which leads
        // to the captcha, while a small option goes straight to the captcha. A null selection
        // counts as not big.
        val userYb = selectedUserYb
        if (verifyCaptcha) {
            if (userYb?.isBig == true) {
                showWithdrawVerifyDialog(2)
            } else {
                showCaptcha()
            }
        } else if (verifyPhone) {
            if (userYb?.isBig == true) {
                showWithdrawVerifyDialog(1)
            } else {
                requestPhonePermission()
            }
        } else {
            requestWithdraw()
        }
    }

    /**
     * A quickLogin value of true always starts one-pass login. Otherwise init runs only while
     * authShown is false, and a null activity makes the call do nothing.
     */
    private fun openVerifyPage(quickLogin: Boolean, forceLogin: Boolean) {
        activity?.let { activity ->
            if (quickLogin) {
                QuickLoginHelper.getInstance().startOnePassLogin(activity)
            } else if (!authShown) {
                QuickLoginHelper.getInstance().initQuickLogin(activity, forceLogin)
                authShown = true
            }
        }
    }

    /**
     * 显示验证
     */
    private fun showCaptcha() {
        // The mode is the plain captcha only when verifyMode equals MODE_CAPTCHA exactly; any
        // other value, including empty, selects the no-sense mode. The 10000 ms timeout is 10
        // seconds.
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(captchaListener)
            .timeout(10000L)
            .debug(AppConfig.instance.isDebug)
            .build(mActivity)
        // The outcome reaches captchaListener.onValidate.
        val instance = Captcha.getInstance().init(configuration)
        instance.validate()
    }

    /**
     * 请求电话号权限
     */
    private fun requestPhonePermission() {
        val activity = activity
        if (activity != null) {
            // Clearing this flag lets the bindPhoneSuccess observer go on to requestWithdraw once
            // the phone verification flow reports back.
            KeyValueStore.putBool("IS_RED_PAPER_WITH_DRAW", false)
            // Without the permission, the launcher asks for it and its callback opens the
            // non-quick flow. With the permission, one-pass login starts at once with login
            // forced.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                lunch01.launch(Manifest.permission.READ_PHONE_STATE)
            } else {
                openVerifyPage(quickLogin = true, forceLogin = true)
            }
        }
    }

    /**
     * 显示提现验证弹窗
     */
    private fun showWithdrawVerifyDialog(type: Int) {
        // Skips building the dialog once the fragment is destroyed.
        if (isFragmentDestroy()) return
        val verifyDialog = CommonDialog(mActivity, true)
        verifyDialog.setCanceledOnTouchOutside(true)
        val dialogView: View =
            View.inflate(mActivity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = dialogView.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = dialogView.findViewById<Button>(R.id.verify_btn)
        val closeIv = dialogView.findViewById<ImageView>(R.id.closeIv)
        val flAdContainer = dialogView.findViewById<FrameLayout>(R.id.fl_ad_container)
        // The feed ad is loaded into the dialog's container only when the config switch is on;
        // otherwise the container is hidden.
        if (AppConfigHolder.config.isDialog_bottom_ad_switch) {
            AdDisplayManager.showFeedNativeAd(
                mActivity,
                flAdContainer,
                NativeFeedBean(moduleType = "安全验证弹窗底部")
            )
        } else {
            flAdContainer.gone()
        }

        tvMsg.movementMethod = ScrollingMovementMethod.getInstance()
        // The message is the yzsm HTML from the shared red-paper data, and the movement method set
        // above makes it scrollable.
        val sharedRedPaperResult = appViewModel.redPaperData.value
        tvMsg.text = Html.fromHtml(sharedRedPaperResult?.yzsm, Html.FROM_HTML_MODE_COMPACT)
        verifyBtn.setOnClickListener {
            verifyDialog.dismiss()
            // The dialog closes first in both cases; type 2 leads to the captcha and any other
            // type to the phone check.
            if (type == 2) {
                showCaptcha()
            } else {
                requestPhonePermission()
            }
        }
        closeIv.setOnClickListener {
            verifyDialog.dismiss()
        }
        verifyDialog.setView(dialogView)
        if (!verifyDialog.isShowing) verifyDialog.show()
    }

    /**
     * Example: a minMoney of 0.2 turns loading and submitEnabled off and sets lowBalance. A later
     * 0.5 turns loading off once more, because lowBalance was set, then enables submit and clears
     * the flag. Another 0.5 after that leaves loading alone.
     */
    private fun updateLowBalanceState(minMoney: Double) {
        if (minMoney < 0.3) {
            mViewModel.loading.value = false
            mViewModel.submitEnabled.value = false
            lowBalance = true
        } else {
            if (lowBalance) {
                mViewModel.loading.value = false
            }
            mViewModel.submitEnabled.value = true
            lowBalance = false
        }
    }


    private var lastUserYbJson = ""
    private fun requestWithdraw() {
        // 支付方式：1 微信，2 支付宝
        var payTypes = if (mViewModel.loading.value == true) "1" else "2"
        mViewModel.requestWithdrawDeposit("2", selectedUserYbId, payTypes, "")
        // Clearing the cached list text makes the next red-paper update rebuild the list and
        // reselect item 0, even when its contents are unchanged.
        lastUserYbJson = ""
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        //初始化recyclerView
        mDatabind.rvRedPaper.setupRecyclerView(GridLayoutManager(context, 3), goldCoinAdapter, false)
        // A tap copies the item's fields into the same selection fields that the data observer
        // fills for item 0, then marks only that item as selected.
        goldCoinAdapter.setOnItemClickListener { _, _, position ->
            val data = goldCoinAdapter.data
            selectedUserYb = data[position]
            selectedUserYbId = data[position].id.toString()

            selectedMoney = data[position].money
            captchaId = data[position].captchaId
            verifyMode = data[position].verifyMode
            verifyPhone = data[position].isVerifyPhone == 1

            updateLowBalanceState(data[position].money)

            // Every flag is cleared before the tapped one is set, so at most one item shows as
            // selected.
            for (i in 0 until data.size) {
                data[i].isSelect = false
            }
            data[position].isSelect = true
            goldCoinAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // After a passed captcha, a phone check still follows if the selected option asks for one;
        // only then is the withdrawal requested.
        mViewModel.verifyResult.observe(viewLifecycleOwner) { yiDunVerify ->
            if (yiDunVerify.result == true) {
                if (verifyPhone) {
                    requestPhonePermission()
                } else {
                    requestWithdraw()
                }
            } else {
                ToastUtil.showToast( "验证失败")
            }
        }

        appViewModel.redPaperData.observeInFragment(this) { redPaperModel ->
            if (isFragmentDestroy()) return@observeInFragment
            // This early return on an empty list is what makes the index 0 accesses below valid.
            if (redPaperModel.lList.userYbList.isEmpty()) return@observeInFragment

            verifyCaptcha = redPaperModel.isVerifyCaptcha
            mViewModel.wechatNickname.value = redPaperModel.userYbNum
            mViewModel.wechatAvatar.value = "≈" + redPaperModel.ybToYuan + "元"
            mViewModel.withdrawAmount.value = redPaperModel.ybGuiZeUrl
            // Holds, as a number for the click check, the same value shown in the approximate yuan
            // text.
            balance = redPaperModel.ybToYuan.toDouble()
            payNum = redPaperModel.payNum2

            // Comparing the list's string form skips resetting the selection when an update
            // carries the same options.
            if (lastUserYbJson != redPaperModel.lList.userYbList.toString()) {
                lastUserYbJson = redPaperModel.lList.userYbList.toString()
                goldCoinAdapter.setList(redPaperModel.lList.userYbList)

                goldCoinAdapter.data[0].isSelect = true
                goldCoinAdapter.notifyDataSetChanged()

                selectedUserYb = redPaperModel.lList.userYbList[0]
                selectedUserYbId = redPaperModel.lList.userYbList[0].id.toString()
                selectedMoney = redPaperModel.lList.userYbList[0].money
                captchaId = redPaperModel.lList.userYbList[0].captchaId
                verifyMode = redPaperModel.lList.userYbList[0].verifyMode
                verifyPhone = redPaperModel.lList.userYbList[0].isVerifyPhone == 1
                updateLowBalanceState(redPaperModel.lList.userYbList[0].money)
            }
        }

        appViewModel.authCodeEvent.observeInFragment(this) { wechatAuthCode ->
            if (isFragmentDestroy()) return@observeInFragment
            // Exchanges the WeChat auth code for an access token through the view model, using the
            // authorization_code grant.
            mViewModel.getWechatAccessToken(
                "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET",
                wechatAuthCode,
                "authorization_code"
            )
        }

        mViewModel.authCode.observe(viewLifecycleOwner) { authCode ->
            if (isFragmentDestroy()) return@observe
            // Opens the auth code from the view model as a URL through ShareHelper.
            ShareHelper.getInstance().openUrl(authCode, activity)
        }

        appViewModel.aliAccessTokenEvent.observeInFragment(this) { aliAccessToken ->
            if (isFragmentDestroy()) return@observeInFragment
            mViewModel.bindALiPayInfo(
                aliAccessToken.userId,
                aliAccessToken.aliPayOpenId,
                aliAccessToken.authCode
            )
        }
        // 易盾认证
        appViewModel.yiDunAuthLiveData.observeInFragment(this) { yiDunAuthModel ->
            if (isFragmentDestroy()) return@observeInFragment
            mViewModel.bindYDInfo(yiDunAuthModel.token, yiDunAuthModel.accessToken)
        }

        // Requests the withdrawal only when IS_RED_PAPER_WITH_DRAW is false, and
        // requestPhonePermission sets it to false before the phone check starts.
        appViewModel.bindPhoneSuccess.observeInFragment(this) { isRefresh ->
            val draw = KeyValueStore.getBool("IS_RED_PAPER_WITH_DRAW")
            if (draw) return@observeInFragment
            requestWithdraw()
        }
    }


    private val logTag = "GoldCoinFragment"

    inner class WithdrawClickHandler {

        /**
         * The checks run in order: with no selection the click returns silently, then the click is
         * logged, then too small a balance or no payouts left each show a toast and stop. Example:
         * a selectedMoney of 1.0 against a balance of 0.8 shows the shortage toast.
         */
        fun onWithdrawClick() {
            if (TextUtils.isEmpty(selectedUserYbId)) return

            StatisticsManager.getInstance().onEvent(AppConfig.instance, "yuanbaodrawout_click")

            if (selectedMoney > balance) {
                ToastUtil.showToast( "元宝不足")
                return
            }

            if (payNum <= 0) {
                ToastUtil.showToast( "今日付款次数超过限制，请明日再来！")
                return
            }

            // Quick login is prepared without forcing on every click that passes the checks above.
            QuickLoginHelper.getInstance().initQuickLogin(mActivity, false)

            // When neither the stored flag nor the shared success event shows prior authorization,
            // this click starts WeChat or Alipay auth and does not submit the withdrawal.
            if (mViewModel.loading.value == true) {// 微信提现
                if (!KeyValueStore.getBool("IS_SUCCESS_WECHAT") && appViewModel.wechatAuthSuccessEvent.value != true) {
                    WechatAuthHelper.getInstance().authorize(activity)
                    return
                }
            } else {// 支付宝提现
                if (!KeyValueStore.getBool("IS_SUCCESS_ALIPAY") && appViewModel.alipayAuthSuccessEvent.value != true) {
                    mViewModel.requestGetALiPayAuth()
                    return
                }
            }
            submitWithdraw()
        }

        /**
         * These two methods set the loading flag, which requestWithdraw and onWithdrawClick read
         * as Alipay when false and WeChat when true.
         */
        fun disableWithdraw() {
            mViewModel.loading.value = false
        }

        fun enableWithdraw() {
            mViewModel.loading.value = true
        }
    }

}
