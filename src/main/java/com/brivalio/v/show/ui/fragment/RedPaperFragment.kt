/*
 * Shows a grid of red-packet withdrawal options and walks the user from picking one to a
 * withdrawal request. Server data arrives through appViewModel.redPaperData, which selects the
 * first option and copies its fields into this fragment's state. Item taps overwrite that same
 * state. A withdraw click then passes gates in order: unlock via a rewarded ad, amount and daily
 * pay-count checks, WeChat or Alipay authorization, a daily video quota, and captcha and/or phone
 * one-pass verification, before requestWithdraw. Async results come back through LiveData
 * observers in createObserver and through reward events over EventBus, and these resume the chain.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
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
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.brivalio.v.show.databinding.FragmentRedPaperBinding
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDisplayManager
import unnamed.AppConfigHolder
import unnamed.InterFullRewardCallback
import unnamed.KeyValueStore
import unnamed.LogUtil
import unnamed.NativeFeedBean
import unnamed.QuickLoginHelper
import unnamed.RewardVideoManager
import unnamed.ShareHelper
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.WechatAuthHelper

/**
 * Data-binding fragment. initView gives the binding a WithdrawClickHandler and the view model, so
 * layout click bindings call into the handler's methods.
 */
class RedPaperFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperBinding>() {
    /** 验证码回调 */
    private var captchaListener: CaptchaListener? = null

    /** 是否已初始化一键登录, 避免重复初始化 */
    private var phonePermissionRequested: Boolean = false

    /** 今日付款次数 */
    private var payNum: Int = 0

    private val redPaperAdapter: RedPaperAdapter by lazy { RedPaperAdapter() }

    /** 上一次红包金币列表json值, 避免重复赋值 */
    private var lastGoldListJson: String = ""

    /** 提现id */
    private var withdrawId = ""

    /** 提现类型 */
    private var withdrawType: String = ""

    /** 提现描述 */
    private var explanation: String = ""

    /** captchaId, 用来请求验证码 */
    private var captchaId: String = ""

    /** verifyMode, 验证码模式 */
    private var verifyMode: String = ""

    /** 点击item, 选中红包的金额 */
    private var selectedMoney: Double = 0.0

    /** 标识 金币兑换人民币的比例 */
    private var goldToYuanRate: Double = 0.0

    /** 标识 今日可提现 */
    private var todayWithdrawEnabled: Boolean = false

    /** dayVideo, 当日完成的视频数量 */
    private var dayVideo: Int = 0

    /** needVideo, 需要完成的视频数量 */
    private var needVideo: Int = 0

    /** 是否需要手机号验证 */
    private var verifyPhone: Boolean = false

    /** 选中红包数据, 做为参数传递给后续流程 */
    private var selectedGold: RedPaperModel.Result.LList.UserGold? = null

    /** 是否需要人机验证 */
    private var verifyCaptcha: Boolean = false

    /** 提现次数弹窗 */
    private var withDrawNumDialog: AddWithDrawNumDialog? = null

    /** 当前选中金额是否低于小额提现下限 */
    private var smallAmountFlag: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // Three columns per row, filled by the shared adapter.
        mDatabind.rvRedPaper.setupRecyclerView(
            GridLayoutManager(context, 3),
            redPaperAdapter,
            false
        )
        redPaperAdapter.run {
            // Copies the tapped option's withdrawal parameters into the fields that
            // onWithdrawClick and checkWithdrawCondition read later, then moves the single
            // selection highlight to it.
            setOnItemClickListener { _, _, position ->
                val data = data
                // 选中红包数据, 做为参数传递给后续流程
                selectedGold = data[position]
                withdrawId = data[position].withdrawId
                withdrawType = data[position].type
                selectedMoney = data[position].money
                // wechatBound carries the item's showMoney flag here. False means this option is
                // still locked, which drives the button text and the unlock branch in
                // onWithdrawClick.
                mViewModel.wechatBound.value = data[position].showMoney
                explanation = data[position].explText
                // 0,否; 1,是
                verifyPhone = data[position].isVerifyPhone == 1
                captchaId = data[position].captchaId
                verifyMode = data[position].verifyMode
                // dayVideo only grows on a tap, so videos counted locally by reward events are
                // kept. With dayVideo 3 and an item reporting 2 it stays 3; with an item reporting
                // 5 it becomes 5.
                if (dayVideo <= data[position].dayVideo) {
                    dayVideo = data[position].dayVideo
                }
                needVideo = data[position].needVideo
                // 是否设置提现文本
                updateWithdrawButton()
                // 小额提现开关
                updateSmallAmountState(data[position].money)
                // Every flag is cleared before one is set, so exactly one cell shows as selected.
                // A full refresh is used because two cells change.
                data.forEach { it.isSelect = false }
                data[position].isSelect = true
                notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        // The listener is built once and reused by every showCaptcha call, which passes this
        // field, so a captcha shown before initData has run would have no listener.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtil.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, message: String) {
                    LogUtil.d(tag, "YiDunVerify result = $result validate = $validate msg = $message")
                    // The verify request is sent even when validate is empty. Its answer arrives
                    // in the verifyResult observer, which decides between phone verification and
                    // withdrawal.
                    mViewModel.requestYiDunVerify(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(tag, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtil.d(tag, "YiDunVerify 验证失败 ")
                        ToastUtil.showToast("验证失败")
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    // Every close type only logs, so a user close leaves the withdraw flow stopped
                    // with no request sent.
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtil.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtil.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtil.d(tag, "YiDunVerify onClose loading关闭")
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(tag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
    }

    /**
     * 点击事件
     */
    inner class WithdrawClickHandler {
        /** 选择支付宝提现 */
        fun onNoWechatClick() {
            // loading doubles as the payout channel choice: false selects Alipay and true selects
            // WeChat, as read by onWithdrawClick and requestWithdraw.
            mViewModel.loading.value = false
        }

        /** 选择微信提现 */
        fun onEnableClick() {
            mViewModel.loading.value = true
        }

        /** 点击提现点击 */
        fun onWithdrawClick() {
            // With no option bound yet there is nothing to withdraw, so no statistics event is
            // sent either.
            if (TextUtils.isEmpty(withdrawId)) return
            StatisticsManager.getInstance().onEvent(
                AppConfig.instance,
                "hongbaodrawout_click"
            )
            // 提现未解锁
            if (mViewModel.wechatBound.value == false) {
                // This text means the option unlocks tomorrow, so it is only shown. Otherwise a
                // rewarded ad is offered, and its WITHDRAW_UNLOCK event sets phoneBound.
                if (explanation == "明日登录解锁") {
                    ToastUtil.showToast(explanation)
                } else {
                    loadRewardAd(EventPosition.WITHDRAW_UNLOCK)
                }
                return
            }
            // 检查 选中红包金额 >  兑换比例
            if (selectedMoney > goldToYuanRate) {
                ToastUtil.showToast("红包不足")
                return
            }
            // payNum comes from payNum1 in the latest red-packet data; zero or a negative count
            // blocks the withdrawal.
            if (payNum <= 0) {
                ToastUtil.showToast("今日付款次数超过限制，请明日再来！")
                return
            }

            // Quick login is initialized on every click that passes the checks above, before the
            // channel branch.
            QuickLoginHelper.getInstance().initQuickLogin(mActivity, false)
            if (mViewModel.loading.value == true) {
                // Authorization counts as done if it was stored earlier or signalled in this
                // session. Otherwise authorization starts in place of the withdrawal checks.
                if (KeyValueStore.getBool("IS_SUCCESS_WECHAT")
                    || appViewModel.wechatAuthSuccessEvent.value == true
                ) {
                    checkWithdrawCondition()
                } else {
                    WechatAuthHelper.getInstance().authorize(activity)
                }
            } else {
                if (KeyValueStore.getBool("IS_SUCCESS_ALIPAY")
                    || appViewModel.alipayAuthSuccessEvent.value == true
                ) {
                    checkWithdrawCondition()
                } else {
                    mViewModel.requestGetALiPayAuth()
                }
            }
        }

        /**
         * 单击 - 今日可提现点击
         */
        fun onTodayPromptClick() {
            // When today's withdrawal is not yet available, a rewarded ad is shown; its
            // WITHDRAW_NEED_VIDEO event sets rewardSuccessEvent.
            if (!todayWithdrawEnabled) {
                loadRewardAd(EventPosition.WITHDRAW_NEED_VIDEO)
            }
        }
    }


    /**
     * 检查提现条件
     */
    private fun checkWithdrawCondition() {
        // 提现-日常提现:每天看视频满指定数量才能提现
        if (needVideo != 0 && dayVideo / needVideo < 1) {
            // For positive counts, integer division makes this check mean dayVideo < needVideo.
            // Example: 2 of 3 gives 0, so the progress dialog opens; 3 of 3 gives 1 and passes. A
            // needVideo of 0 skips the gate.
            activity?.let {
                // The dialog is kept in a field so onDpRewardEvent can update its progress as
                // WITHDRAW_DAY_VIDEO rewards arrive. isDestroyOnDismiss means each call builds a
                // fresh one.
                withDrawNumDialog = AddWithDrawNumDialog(it, dayVideo, needVideo)
                XPopup.Builder(it).run {
                    isDestroyOnDismiss(true)
                    asCustom(withDrawNumDialog)
                }.show()
            }
            return
        }
        // 三方人机验证 - 验证码
        if (verifyCaptcha && !TextUtils.isEmpty(captchaId)) {
            // Captcha takes precedence over phone verification. When both are required, the
            // verifyResult observer continues to the phone step after the captcha passes. Big
            // options first show an explanation dialog.
            if (selectedGold?.isBig == true) {
                showVerifyDialog(2)
            } else {
                showCaptcha()
            }
        } else if (verifyPhone) {
            // 二次实名验证
            if (selectedGold?.isBig == true) {
                showVerifyDialog(1)
            } else {
                requestReadPhonePermission()
            }
        } else {
            // No verification is required, so the withdrawal is requested directly.
            requestWithdraw()
        }
    }

    /**
     * 显示 - 二次实名验证弹窗
     * @param flag 1:二次实名验证,2:人机验证
     */
    private fun showVerifyDialog(flag: Int) {
        // Stops if the fragment is already destroyed, because the dialog is built on mActivity.
        if (isFragmentDestroy()) return
        val commonDialog = CommonDialog(mActivity, true)
        commonDialog.setCanceledOnTouchOutside(true)
        val dialogView = View.inflate(mActivity, R.layout.dialog_withdraw_verify, null)
        val tvMsg: TextView = dialogView.findViewById(R.id.tv_msg)
        val verifyButton: Button = dialogView.findViewById(R.id.verify_btn)
        val closeIv: ImageView = dialogView.findViewById(R.id.closeIv)

        // 广告容器
        val adContainer = dialogView.findViewById<FrameLayout>(R.id.fl_ad_container)
        // The ad slot is filled only when the remote config switch is on; otherwise the container
        // is hidden.
        if (AppConfigHolder.config.isDialog_bottom_ad_switch) {
            AdDisplayManager.showFeedNativeAd(
                mActivity, adContainer,
                NativeFeedBean(
                    moduleType = "安全验证弹窗底部"
                )
            )
        } else adContainer.gone()

        // Lets long HTML explanation text scroll inside its TextView.
        tvMsg.movementMethod = ScrollingMovementMethod.getInstance()
        tvMsg.text =
            Html.fromHtml(appViewModel.redPaperData.value?.yzsm, Html.FROM_HTML_MODE_COMPACT)
        //认证
        verifyButton.setOnClickListener {
            commonDialog.dismiss()
            // Flag 2 continues to the captcha; any other value continues to the phone-permission
            // step.
            if (flag == 2) {
                showCaptcha()
            } else {
                requestReadPhonePermission()
            }
        }
        closeIv.setOnClickListener {
            commonDialog.dismiss()
        }
        commonDialog.setView(dialogView)
        if (!commonDialog.isShowing) commonDialog.show()
    }

    /**
     * Uses MODE_CAPTCHA only when verifyMode equals that exact string; any other value, including
     * empty, uses the no-sense mode. Results go to captchaListener.
     */
    private fun showCaptcha() {
        // 初始化验证码插件(js)
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(captchaListener)
            .size("small")
            .timeout(10000)
            .debug(AppConfig.instance.isDebug)
            .build(mActivity)

        // init followed by validate starts the check; the outcome arrives later in onValidate.
        val captcha = Captcha.getInstance().init(configuration)
        captcha.validate()
    }

    /**
     * 请求读取手机号权限
     */
    private fun requestReadPhonePermission() {
        val activity = activity ?: return
        // The stored flag marks that login was started by a withdrawal, so the bindPhoneSuccess
        // observer calls requestWithdraw when binding succeeds.
        KeyValueStore.putBool("IS_RED_PAPER_WITH_DRAW", true)
        //检查本地是否有读取手机号的权限
        val hasReadPhoneStatePermission =
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        // With permission already granted, one-pass verification starts at once. Otherwise the
        // permission callback initializes quick login instead.
        if (hasReadPhoneStatePermission) {
            //一键验证
            doLoginOrAuth(onePass = true, startOnePass = true)
        } else {
            // permissionLauncher is assigned in initView; it is lateinit, so launching before that
            // point would throw.
            permissionLauncher.launch(
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }

    /**
     * 一键登录/验证
     * @param onePass       是否一键验证
     * @param startOnePass  传给一键登录初始化的标识
     */
    private fun doLoginOrAuth(onePass: Boolean, startOnePass: Boolean) {
        val activity = activity ?: return
        // onePass always starts the one-pass flow. The init branch runs at most once per fragment
        // instance because of phonePermissionRequested.
        if (onePass) {
            QuickLoginHelper.getInstance().startOnePassLogin(activity = activity)
        } else {
            // 避免重复初始化
            if (phonePermissionRequested) return
            QuickLoginHelper.getInstance().initQuickLogin(activity = activity, startOnePass = startOnePass)
            // Set after init so a later permission callback does not initialize again. initView
            // already sets it when permission was granted at startup.
            phonePermissionRequested = true
        }
    }

    /**
     * 发起提现请求
     */
    private fun requestWithdraw() {
        // location is always 1. version sends 1 when loading is true (WeChat) and 2 otherwise.
        val location = 1
        // 1:微信, 2:支付宝
        val version = if (mViewModel.loading.value == true) 1 else 2
        // Only the exact type "random" is forwarded; every other type is sent as an empty string.
        val withDrawType = if (withdrawType == "random") "random" else ""
        mViewModel.requestWithdrawDeposit(
            location.toString(), withdrawId, version.toString(), withDrawType
        )
        // Clearing the cached list text forces the next redPaperData update to rebind the grid and
        // reselect the first option, even if the list is unchanged.
        lastGoldListJson = ""
    }


    private val tag = "RedPaperFragment"

    override fun createObserver() {
        // 身份验证
        mViewModel.verifyResult.observe(viewLifecycleOwner) {
            // This continues the captcha branch of checkWithdrawCondition. A passed check moves on
            // to phone verification when the option also needs it, and withdraws otherwise.
            if (it.result == true) {
                if (verifyPhone) {
                    requestReadPhonePermission()
                } else {
                    requestWithdraw()
                }
            } else {
                ToastUtil.showToast("验证失败")
            }
        }
        // 红包界面数据
        appViewModel.redPaperData.observeInFragment(this) {
            if (isFragmentDestroy()) return@observeInFragment
            // 有新数据, 再进行界面赋值
            if (it.lList.userGoldList.isEmpty()) return@observeInFragment
            verifyCaptcha = it.isVerifyCaptcha
            mViewModel.wechatNickname.value = it.goldToYuan
            goldToYuanRate = it.goldToYuan.toDouble()
            mViewModel.wechatAvatar.value = "≈" + it.userGoldNum + "个"
            mViewModel.authUrl.value = it.glGuiZeUrl
            mViewModel.todayWithdrawCount.value = "今日已有" + it.tiXianTaDayNum + "人提现"
            mViewModel.yiDunVerified.value = it.sjtxSwitch

            // 显示今日是否可提现文案
            if (mViewModel.phoneBound.value != true) {
                // phoneBound is copied only while it is not already true, so an unlock granted by
                // a WITHDRAW_UNLOCK reward survives later data. todayWithdrawEnabled always
                // follows the server.
                mViewModel.phoneBound.value = it.sjtxToday
            }
            todayWithdrawEnabled = it.sjtxToday
            // 付款次数
            payNum = it.payNum1
            // 与上一次的json相同,就不赋值了
            val str: String = it.lList.userGoldList.toString()
            // The list's toString serves as a change key. Identical content skips rebinding, so
            // the user's selection survives repeated updates.
            if (lastGoldListJson != str) {
                lastGoldListJson = str
                redPaperAdapter.setList(it.lList.userGoldList)
                // On new content the first option is selected and its fields copied as an item tap
                // would, except that dayVideo is replaced rather than kept at its maximum.
                redPaperAdapter.data[0].isSelect = true
                redPaperAdapter.notifyDataSetChanged()
                selectedGold = it.lList.userGoldList[0]
                withdrawId = it.lList.userGoldList[0].withdrawId
                withdrawType = it.lList.userGoldList[0].type
                selectedMoney = it.lList.userGoldList[0].money
                mViewModel.wechatBound.value = it.lList.userGoldList[0].showMoney
                explanation = it.lList.userGoldList[0].explText
                verifyPhone = it.lList.userGoldList[0].isVerifyPhone == 1
                captchaId = it.lList.userGoldList[0].captchaId
                verifyMode = it.lList.userGoldList[0].verifyMode
                dayVideo = it.lList.userGoldList[0].dayVideo
                needVideo = it.lList.userGoldList[0].needVideo
                // 是否设置提现文本
                updateWithdrawButton()
                // 小额提现开关
                updateSmallAmountState(it.lList.userGoldList[0].money)
            }
        }
        // 第一步成功返回微信 code
        appViewModel.authCodeEvent.observeInFragment(this) {
            // 获取微信access_token
            if (isFragmentDestroy()) return@observeInFragment
            // The code from the first authorization step is exchanged for an access token using
            // the authorization_code grant type.
            mViewModel.getWechatAccessToken(
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                it, "authorization_code"
            )
        }
        // 打开返回的链接
        mViewModel.authCode.observe(viewLifecycleOwner) {
            if (isFragmentDestroy()) return@observe
            // Whatever link authCode emits is handed to ShareHelper to open with the current
            // activity.
            ShareHelper.getInstance().openUrl(appurl = it, activity = activity)
        }
        // 支付宝登录成功
        appViewModel.aliAccessTokenEvent.observeInFragment(this) {
            if (isFragmentDestroy()) return@observeInFragment
            mViewModel.bindALiPayInfo(
                user_id = it.userId, alipay_open_id = it.aliPayOpenId, auth_code = it.authCode
            )
        }
        // 易盾授权结果
        appViewModel.yiDunAuthLiveData.observeInFragment(this) {
            if (isFragmentDestroy()) return@observeInFragment
            mViewModel.bindYDInfo(it.token, it.accessToken)
        }
        // 登录结果监听
        appViewModel.bindPhoneSuccess.observeInFragment(this) {
            if (isFragmentDestroy()) return@observeInFragment
            // A true value resumes the withdrawal only if requestReadPhonePermission marked the
            // flow as started here. A false value initializes quick login again.
            if (true == it) {
                // 已登录,判断是否需要走提现流程
                if (KeyValueStore.getBool(
                        "IS_RED_PAPER_WITH_DRAW"
                    )
                ) {
                    requestWithdraw()
                }
            } else {
                QuickLoginHelper.getInstance().initQuickLogin(mActivity, false)
            }
        }
    }

    private fun loadRewardAd(type: Int) {
        // Returns when there is no context; the cast expects the host to be an Activity.
        val activity = (context as Activity?) ?: return
        val mInterFullRewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        // 16000 matches the event.type filter in onDpRewardEvent. The position passed to
        // setRewardInfo picks which branch there reacts.
        val rewardVideo = RewardVideoManager(activity, 16000)
        rewardVideo.setRewardInfo(type, "", "")
        rewardVideo.setCallback(null)
        mInterFullRewardAdPresenter.showRewardVideo(
            activity,
            rewardVideo.getModuleType(),
            InterFullRewardCallback(rewardVideo)
        )
    }

    private fun updateSmallAmountState(currentMoney: Double) {
        // Amounts under 0.3 force the Alipay choice and turn submitEnabled off. Example: 0.2 sets
        // the flag; selecting 1.0 next sets loading false once more, enables submit and clears the
        // flag. Selecting 1.0 again leaves the user's channel alone.
        if (currentMoney < 0.3) {
            mViewModel.loading.value = false
            mViewModel.submitEnabled.value = false
            smallAmountFlag = true
        } else {
            if (smallAmountFlag) {
                mViewModel.loading.value = false
            }
            mViewModel.submitEnabled.value = true
            smallAmountFlag = false
        }
    }

    private fun updateWithdrawButton() {
        // Both callers run this after updating wechatBound and explanation for the new selection,
        // which it depends on.
        if (mViewModel.wechatBound.value == false) {
            mViewModel.withdrawButtonText.value = if (explanation == "明日登录解锁") {
                explanation
            } else {
                "立即解锁提现"
            }
        } else {
            mViewModel.withdrawButtonText.value = "去提现"
        }
    }

    /**
     * 读取手机状态权限申请
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun initView(savedInstanceState: Bundle?) {
        // Binding the handler and view model lets layout expressions call WithdrawClickHandler and
        // read the LiveData fields.
        mDatabind.click = WithdrawClickHandler()
        mDatabind.viewModel=mViewModel
        // The guard avoids a second registration, which EventBus rejects. Unregistration happens
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Registered here, before any withdraw click can reach requestReadPhonePermission. The
        // callback warns when permission is denied but initializes quick login either way.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (!it) {
                ToastUtil.showToast("缺少该权限可能导致一键验证失败!")
            }
            doLoginOrAuth(onePass = false, startOnePass = true)
        }
        //是否已同意当前权限
        val hasReadPhoneStatePermission =
            ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        if (hasReadPhoneStatePermission) {
            // With permission already granted, quick login is initialized up front without
            // one-pass, and phonePermissionRequested then blocks a second init.
            doLoginOrAuth(onePass = false, startOnePass = false)
        }
        initRecyclerView()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_red_paper
    }

    /**
     * 激励视频奖励回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: RewardEvent) {
        // MAIN_ORDERED delivers on the main thread, so the LiveData values below can be set
        // directly.
        if (isFragmentDestroy()) return
        if (mViewModel == null || event.type != 16000) return
        when (event.position) {
            EventPosition.WITHDRAW_NEED_VIDEO -> {
                appViewModel.rewardSuccessEvent.value = true
            }

            EventPosition.WITHDRAW_DAY_VIDEO -> {
                // Each day-video reward adds one to the local count and refreshes the quota
                // dialog. checkWithdrawCondition passes once dayVideo reaches needVideo.
                dayVideo++
                withDrawNumDialog?.updateProgress(dayVideo, needVideo)
            }

            EventPosition.WITHDRAW_UNLOCK -> {
                // The unlock sets phoneBound to true, and the redPaperData observer then leaves it
                // unchanged.
                mViewModel.phoneBound.value = true
                appViewModel.rewardSuccessEvent.value = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters when the fragment is destroyed, not its view, matching the guarded
        // registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
