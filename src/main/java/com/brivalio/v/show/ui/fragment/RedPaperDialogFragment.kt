/*
 * Shows a three-column grid of withdrawal amounts, red-paper items when the TYPE argument is 1 and
 * gold-coin items otherwise, and moves a selected amount through a chain of checks up to the
 * withdrawal request. Page data comes from appViewModel.redPaperData, first as its cached value in
 * initData and then through the observer. applyResult and the item click handlers copy the chosen
 * item's id, money, captcha and verification fields into the fragment's own fields, which every
 * later step reads. A withdraw click either posts events to appViewModel or checks the video
 * count, the payment count and WeChat or Alipay authorization, after which dispatchWithdraw picks
 * captcha, phone quick login or a direct submit. Captcha and phone results come back through the
 * captcha listener and the observers set in createObserver, and both paths end in submitWithdraw.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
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
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.DepositSuccessModel
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.model.videoshow.YiDunAuthModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.brivalio.v.show.databinding.FragmentRedPaperDialogBinding
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDisplayManager
import unnamed.AliAccessToken
import unnamed.AppConfigHolder
import unnamed.KeyValueStore
import unnamed.NativeFeedBean
import unnamed.QuickLoginHelper
import unnamed.ShareHelper
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.WechatAuthHelper
import unnamed.LogUtil

/**
 * The selection fields below are overwritten as a group by applyResult or an item click. The
 * withdraw flow reads them without writing them, except dayVideo, which reward events raise, so
 * each later step uses the most recently selected item.
 */
class RedPaperDialogFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperDialogBinding>() {

    companion object {
        /**
         * The type is stored under TYPE and read back in initView: 1 builds the red-paper grid,
         * and any other value builds the gold-coin grid.
         */
        fun newInstance(type: Int): RedPaperDialogFragment {
            val fragment = RedPaperDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt("TYPE", type)
            }
            return fragment
        }
    }

    /**
     * Both adapters are created on first use. resetSelection clears both, even though initView
     * attaches only one of them to the grid.
     */
    private val redPaperAdapter: RedPaperAdapter by lazy { RedPaperAdapter() }
    private val goldCoinAdapter: GoldCoinAdapter by lazy { GoldCoinAdapter() }
    private val tag: String = "RedPaperDialogFragment"
    /**
     * Defaults to 1, but initView overwrites it from the arguments. A missing TYPE key reads as 0,
     * which takes the gold-coin path.
     */
    private var type: Int = 1
    private var withDrawDialog: AddWithDrawNumDialog? = null
    /**
     * Money of the selected item. onWithdrawClick compares it with exchangeRate, and
     * updateLowMoneyState treats values below 0.3 as too low to submit.
     */
    private var money: Double = 0.0
    /**
     * True while the last checked amount was below 0.3, so the next amount at or above 0.3 resets
     * loading to false once.
     */
    private var lowMoneyFlag: Boolean = false
    /**
     * Set from payNum1 or payNum2 of the page data. Zero or less makes onWithdrawClick stop with a
     * toast before any authorization.
     */
    private var payNum: Int = 0

    // 易盾滑块验证
    private var captchaListener: CaptchaListener? = null

    /**
     * 是否手机授权
     */
    private var needPhoneVerify = false

    /**
     * 已观看视频次数
     */
    private var dayVideo = 0

    /**
     * 提现需要观看的视频次数
     */
    private var needVideo = 0

    /**
     * Empty until applyResult or an item click sets it. While it is empty, onWithdrawClick stops
     * at its first check.
     */
    private var withdrawId: String = "" // 提现id
    private var withdrawType: String? = null // 提现类型
    /**
     * Captcha id of the selected item, passed both to the captcha configuration and to
     * requestYiDunVerify.
     */
    private var captchaId: String = ""

    // 提示理由
    private var explanation: String? = null

    // 当前余额
    private var exchangeRate: Double = 0.0

    /**
     * 是否要滑块验证码
     */
    private var needCaptcha = false
    /**
     * Only the exact value MODE_CAPTCHA selects the visible captcha mode in showCaptcha. Any other
     * value, including an empty one, selects the no-sense mode.
     */
    private var verifyMode = ""

    // 提现页数据
    private var redPaperResult: RedPaperModel.Result? = null
    /**
     * Set once startQuickLogin has initialized quick login; after that, calls with loginNow false
     * do nothing. The direct initQuickLogin call in onWithdrawClick does not set it.
     */
    private var quickLoginInitialized = false

    // 当前选中红包项
    private var selectedGoldItem: RedPaperModel.Result.LList.UserGold? = null

    // 当前选中金元宝项
    private var selectedYbItem: RedPaperModel.Result.LList.UserYb? = null

    /**
     * Assigned in initView. requestPhonePermission reads it, so that method must not run before
     * initView, or the lateinit access throws.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * App-wide events from appViewModel are observed with observeInFragment, while the two
     * mViewModel LiveData use viewLifecycleOwner. Each handler feeds one step of the flow:
     * authorization results become bind or token requests, the verify result resumes after the
     * captcha, bindPhoneSuccess resumes after phone login, and redPaperData refreshes the grid.
     */
    override fun createObserver() {
        super.createObserver()
        appViewModel.resetSelectionEvent.observeInFragment(this){ resetSelection(it)}
        appViewModel.depositSuccessData.observeInFragment(this){ onDepositSuccess(it)}
        mViewModel.verifyResult.observe(viewLifecycleOwner){ onYiDunVerifyResult(it)}
        appViewModel.authCodeEvent.observeInFragment(this){ onAuthCode(it)}
        mViewModel.authCode.observe(viewLifecycleOwner){ openWebPage(it)}
        appViewModel.aliAccessTokenEvent.observeInFragment(this){ onAuthInfoReceived(it)}
        appViewModel.yiDunAuthLiveData.observeInFragment(this){ handleYiDunAuth(it)}
        appViewModel.bindPhoneSuccess.observeInFragment(this){ onWithDrawStateChanged(it)}
        appViewModel.redPaperData.observeInFragment(this){ onResultLoaded(it)}
    }

    override fun initData() {
        // 获取缓存的提现页数据
        redPaperResult = appViewModel.redPaperData.value?.apply {
            // apply returns the same object, so redPaperResult holds the cached result, and
            // applyResult runs only when that result is non-null.
            applyResult(this)
        }

        // 初始化易盾验证监听
        if (captchaListener == null) {
            // Built once thanks to the null check above. This listener only logs closes, errors
            // and readiness; onValidate is the one callback that moves the flow on.
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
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

                // The verify request is sent for every validate value, the empty one included. Its
                // result arrives in mViewModel.verifyResult and is handled by onYiDunVerifyResult.
                // An empty validate also shows a failure toast here.
                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // 验证
                    mViewModel.requestYiDunVerify(validate, captchaId)

                    if (!TextUtils.isEmpty(validate)) {

                        LogUtil.d(tag, "YiDunVerify 验证成功 ")
                    } else {

                        LogUtil.d(tag, "YiDunVerify 验证失败 ")
                        ToastUtil.showToast("验证失败")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    LogUtil.d(tag, "YiDunVerify onReady")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, and unregister only happens in
        // onDestroy. This check stops a re-created view from registering the same instance again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mDatabind.click = WithdrawClickHandler()
        mDatabind.vm = mViewModel

        arguments?.let { type = it.getInt("TYPE") }
        if (type == 1) {
            initRedPaperList()
            mViewModel.amountText.value = "红包余额(元)"
        } else {
            initGoldCoinList()
            mViewModel.amountText.value = "金元宝余额(个)"
        }

        // Permission results go to handlePermissionResult, which continues quick login whether or
        // not the permission was granted.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { handlePermissionResult(it) }
        // When READ_PHONE_STATE is already granted, quick login is initialized here without
        // one-pass and marked as initialized.
        checkPhoneStatePermissionIfGranted()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(rewardEvent: RewardEvent) {
        if (isFragmentDestroy()) return
        if (mViewModel != null && rewardEvent.type == 16000 && rewardEvent.position == EventPosition.WITHDRAW) {
            // Counts a finished video of the progress dialog locally, so the gate in onWithdrawClick
            // can open without a reload, and on the backend. The dialog shows the new count against
            // its own target (the reload after the count may have preselected another amount).
            val dayVideoCount = ++dayVideo
            // When no progress dialog has been opened, the local count still rises, but no backend
            // event is posted.
            withDrawDialog?.run {
                updateProgress(dayVideoCount, mEnd)
                appViewModel.addWithdrawNumEvent.value = true
            }
        }
    }

    /**
     * Bound to the layout as click. disableWithdraw and enableWithdraw only flip
     * mViewModel.loading, which onWithdrawClick and submitWithdraw read as the choice between the
     * WeChat and Alipay paths.
     */
    inner class WithdrawClickHandler {
        fun onWithdrawClick() {
            if (TextUtils.isEmpty(withdrawId)) {
                ToastUtil.showToast("数据错误")
                return
            }
            StatisticsManager.getInstance().report(AppConfig.instance, "yuanbaodrawout_click")
            // 立即赚钱
            if (money > exchangeRate) {
                appViewModel.withdrawIdEvent.value = withdrawId
                appViewModel.resetSelectionEvent.value = true
                appViewModel.withdrawTypeEvent.value = type
            } else {
                // 去提现
                if (needVideo != 0 && (dayVideo / needVideo) < 1) {
                    // The enclosing test uses integer division, so this dialog opens while
                    // dayVideo is below needVideo. With needVideo 3, dayVideo 2 gives 0 and shows
                    // the dialog, and dayVideo 3 gives 1 and passes. needVideo 0 skips the test,
                    // which also avoids dividing by zero.
                    activity?.let {
                        val dialog = AddWithDrawNumDialog(it, dayVideo, needVideo)
                        // Kept so that onDpRewardEvent can update this dialog's progress when a
                        // video finishes.
                        withDrawDialog = dialog
                        val builder = XPopup.Builder(it)
                        builder.isDestroyOnDismiss(true)
                        builder.asCustom(dialog)
                        dialog.show()
                    }
                    // Returns even when activity is null, so the withdrawal never continues past
                    // an unmet video count.
                    return
                }
                if (payNum <= 0) {
                    ToastUtil.showToast("今日付款次数超过限制，请明日再来！")
                    return
                }

                // 初始化一键登录
                QuickLoginHelper.getInstance().initQuickLogin(mActivity, false)

                // 微信
                if (mViewModel.loading.value == true) {
                    // WeChat path. Authorization is requested unless a stored success flag or the
                    // app-wide success event shows it already happened. dispatchWithdraw only runs
                    // in that second case, so a click that triggers authorization stops here.
                    val isAuth = KeyValueStore.getBool("IS_SUCCESS_WECHAT")
                    if (!isAuth && appViewModel.wechatAuthSuccessEvent.value != true) {
                        WechatAuthHelper.getInstance().authorize(activity)
                    } else {
                        dispatchWithdraw()
                    }
                } else {
                    //支付宝
                    val isAuth = KeyValueStore.getBool("IS_SUCCESS_ALIPAY")
                    // Alipay path, mirroring the WeChat one with its own stored flag and event. On
                    // this click, requestGetALiPayAuth takes the place of the withdrawal.
                    if (!isAuth && appViewModel.alipayAuthSuccessEvent.value != true) {
                        mViewModel.requestGetALiPayAuth()
                    } else {
                        dispatchWithdraw()
                    }
                }
            }
        }
        fun disableWithdraw() {
            mViewModel.loading.value = false
        }
        fun enableWithdraw() {
            mViewModel.loading.value = true
        }
    }

    /**
     * Starts phone verification. With READ_PHONE_STATE granted, one-pass login starts at once;
     * otherwise the permission request runs first and handlePermissionResult continues. Does
     * nothing when the fragment has no activity.
     */
    private fun requestPhonePermission() {
        activity?.let { activity ->
            KeyValueStore.putBool("IS_RED_PAPER_WITH_DRAW", false)
            //检查是否已经有权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                startQuickLogin(true, startOnePass = true)
            } else {
                permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A click copies the tapped item's fields into the fragment, as applyResult does for the first
     * item. It then refreshes the button and low-amount state and moves the single isSelect mark
     * to the tapped item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initRedPaperList() {
         mDatabind.rvRedPaper.run {
            setupRecyclerView(GridLayoutManager(this@RedPaperDialogFragment.context, 3), redPaperAdapter, false)
            redPaperAdapter.run {
                setOnItemClickListener { _, _, position ->
                    val list = data
                    // 记录选中项提现id
                    selectedGoldItem = list[position].apply {
                        // Inside apply, unqualified names resolve to the item first, hence the
                        // this@RedPaperDialogFragment qualifiers on names that both the item and
                        // the fragment have.
                        this@RedPaperDialogFragment.withdrawId = withdrawId
                        withdrawType = type
                        this@RedPaperDialogFragment.money = money
                        mViewModel.withdrawAmount.value = showMoney.toString()
                        explanation = explText
                        needPhoneVerify = isVerifyPhone == 1
                        this@RedPaperDialogFragment.captchaId = captchaId
                        this@RedPaperDialogFragment.verifyMode = verifyMode
                        // dayVideo only rises here. A local count of 3 with an item value of 2
                        // keeps 3, and an item value of 5 raises it to 5, so videos counted by
                        // onDpRewardEvent since the last load are not lost.
                        if (this@RedPaperDialogFragment.dayVideo <= dayVideo) this@RedPaperDialogFragment.dayVideo = dayVideo
                        this@RedPaperDialogFragment.needVideo = needVideo
                    }
                    updateWithdrawButton()
                    updateLowMoneyState(money)

                    list.forEachIndexed { _, item ->
                        item.isSelect = false
                    }
                    list[position].isSelect = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Works like the red-paper click, but this handler leaves dayVideo, needVideo, the displayed
     * amount and explanation untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initGoldCoinList() {
        mDatabind.rvRedPaper.run {
            setupRecyclerView(GridLayoutManager(this@RedPaperDialogFragment.context, 3), goldCoinAdapter, false)
            goldCoinAdapter.run {
                setOnItemClickListener { _, _, position ->
                    val list = data
                    selectedYbItem = list[position].apply {
                        // The item id is stored in its string form, because withdrawId is a
                        // String.
                        this@RedPaperDialogFragment.withdrawId = id.toString()
                        this@RedPaperDialogFragment.money = money
                        this@RedPaperDialogFragment.captchaId = captchaId
                        this@RedPaperDialogFragment.verifyMode = verifyMode
                        needPhoneVerify = this.isVerifyPhone == 1
                    }
                    updateWithdrawButton()
                    updateLowMoneyState(money)

                    list.forEachIndexed { _, item ->
                        item.isSelect = false
                    }
                    list[position].isSelect = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A null code is sent as an empty string, and nothing is sent once the fragment is destroyed.
     */
    private fun requestWeChatAccessToken(code: String?) {
        if (!isFragmentDestroy()) {
            mViewModel.getWechatAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code.orEmpty(), "authorization_code")
        }
    }

    private fun openWebPage(url: String) {
        if (!isFragmentDestroy()) {
            ShareHelper.getInstance().openUrl(url, activity)
        }
    }

    /**
     * Captcha outranks phone verification. When both are required the captcha runs first, and
     * onYiDunVerifyResult starts the phone step after it passes. Big items first show the
     * explanation dialog, whose button leads to the same step (2 for captcha, 1 for phone). With
     * neither required, the withdrawal is submitted at once.
     */
    private fun dispatchWithdraw() {
        // isBig is read from the selected item of the current type, and no selection counts as
        // false.
        val isBig = if (type == 1) {
            selectedGoldItem?.isBig == true
        } else {
            selectedYbItem?.isBig == true
        }

        if (needCaptcha) {
            if (isBig) {
                showVerifyDialog(2)
            } else {
                showCaptcha()
            }
        } else if (needPhoneVerify) {
            if (isBig) {
                showVerifyDialog(1)
            } else {
                requestPhonePermission()
            }
        } else {
            submitWithdraw()
        }
    }

    /**
     * Uses the same money > exchangeRate test as onWithdrawClick, so the label matches the branch
     * a click will take. Against an exchangeRate of 1.5, money 2.0 shows 立即赚钱 and money 1.0 shows
     * 去提现.
     */
    private fun updateWithdrawButton() {
        if (money > exchangeRate) {
            mViewModel.bindSuccess.value = true
            mViewModel.withdrawButtonText.value = "立即赚钱"
        } else {
            mViewModel.bindSuccess.value = false
            mViewModel.withdrawButtonText.value = "去提现"
        }
    }

    /**
     * A new configuration is built on each call from the current captchaId and verifyMode. It uses
     * a 10000 ms timeout and takes its debug setting from the app config, and the outcome comes
     * back through captchaListener.onValidate.
     */
    private fun showCaptcha() {
        val config: CaptchaConfiguration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(
                if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA
                else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            )
            .listener(captchaListener)
            .timeout(10000L)
            .debug(AppConfig.instance.isDebug)
            .build(mActivity)

        val captcha: Captcha = Captcha.getInstance().init(config)
        captcha.validate()
    }

    /**
     * isGold is 1 while loading is true and 2 otherwise, the same flag that chose WeChat or Alipay
     * in onWithdrawClick. The last argument is always empty.
     */
    private fun submitWithdraw() {
        val isGold = if (mViewModel.loading.value == true) "1" else "2"
        mViewModel.requestWithdrawDeposit(type.toString(), withdrawId, isGold, "")
    }

    /**
     * The Boolean is ignored. Only the isSelect marks of both adapters are cleared; withdrawId,
     * money and the other selection fields keep their values, so a following withdraw click still
     * uses the previous item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetSelection(reset: Boolean?) {
        redPaperAdapter.data.forEach { it.isSelect = false }
        goldCoinAdapter.data.forEach { it.isSelect = false }
        redPaperAdapter.notifyDataSetChanged()
        goldCoinAdapter.notifyDataSetChanged()
    }

    private fun onWithDrawStateChanged(success: Boolean?) {
        val isRedPaperWithDraw = KeyValueStore.getBool("IS_RED_PAPER_WITH_DRAW")
        // A withdrawal is submitted only on success while the flag is false, which
        // requestPhonePermission sets before the phone login.
        if (success == true && !isRedPaperWithDraw) {
            submitWithdraw()
        }
    }

    /**
     * An empty list for the current type returns before anything changes, including needCaptcha
     * and exchangeRate. Otherwise the page values go to mViewModel and the fragment, the list
     * replaces the adapter data, and the first item is marked and copied into the fields the
     * withdraw flow reads.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyResult(result: RedPaperModel.Result) {
        if (type == 1) {
            if (result.lList.userGoldList.isEmpty()) return
            mViewModel.apply {
                needCaptcha =  result.isVerifyCaptcha
                wechatNickname.value = result.goldToYuan
                exchangeRate = result.goldToYuan.toDouble()
                wechatAvatar.value = "≈${result.userGoldNum}个"
                authUrl.value =result.glGuiZeUrl
                todayWithdrawCount.value = "今日已有${result.tiXianTaDayNum}人提现"
                yiDunVerified.value = result.sjtxSwitch
                // Once phoneBound is true, a later result does not set it back.
                if (phoneBound.value != true) {
                    phoneBound.value = result.sjtxToday
                }
                result.sjtxToday
                payNum = result.payNum1
            }

            redPaperAdapter.run {
                setList(result.lList.userGoldList)
                // Index 0 exists because the empty case returned above.
                data[0].isSelect = true
                notifyDataSetChanged()
            }

            selectedGoldItem = result.lList.userGoldList[0]
            withdrawId = result.lList.userGoldList[0].withdrawId
            result.lList.userGoldList[0].type
            money = result.lList.userGoldList[0].money
            mViewModel.withdrawAmount.value = result.lList.userGoldList[0].showMoney.toString()
            result.lList.userGoldList[0].explText
            needPhoneVerify = result.lList.userGoldList[0].isVerifyPhone == 1
            captchaId = result.lList.userGoldList[0].captchaId
            verifyMode = result.lList.userGoldList[0].verifyMode
            // Unlike the click handler, a load sets dayVideo directly, so it can drop below a
            // count raised locally by reward events.
            dayVideo = result.lList.userGoldList[0].dayVideo
            needVideo = result.lList.userGoldList[0].needVideo
            updateWithdrawButton()
            updateLowMoneyState(money)
        } else {
            if (result.lList.userYbList.isEmpty()) return
            mViewModel.apply {
                needCaptcha =  result.isVerifyCaptcha
                wechatNickname.value = result.userYbNum
                wechatAvatar.value = "≈${result.ybToYuan}元"
                authUrl.value = result.ybGuiZeUrl
                exchangeRate = result.ybToYuan.toDouble()
                payNum = result.payNum2
            }
            goldCoinAdapter.run {
                setList(result.lList.userYbList)
                data[0].isSelect = true
                notifyDataSetChanged()
            }

            // The gold-coin branch never writes dayVideo or needVideo. While needVideo stays 0,
            // onWithdrawClick skips the video check.
            selectedYbItem = result.lList.userYbList[0]
            withdrawId = result.lList.userYbList[0].id.toString()
            money = result.lList.userYbList[0].money
            captchaId = result.lList.userYbList[0].captchaId
            verifyMode = result.lList.userYbList[0].verifyMode
            needPhoneVerify = result.lList.userYbList[0].isVerifyPhone == 1
            updateWithdrawButton()
            updateLowMoneyState(money)
        }
    }

    /**
     * The type parameter hides the field of the same name: 2 leads to the captcha on confirm, and
     * any other value leads to phone verification. A new dialog is built on every call, and the ad
     * container is filled only when the config switch is on and hidden otherwise.
     */
    private fun showVerifyDialog(type: Int) {
        if (isFragmentDestroy()) return
        val verifyDialog = CommonDialog(mActivity, true).apply {
            setCanceledOnTouchOutside(true)
        }

        val view = View.inflate(mActivity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = view.findViewById<Button>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        val flAdContainer = view.findViewById<FrameLayout>(R.id.fl_ad_container)
        if (AppConfigHolder.config.isDialog_bottom_ad_switch){
        val nativeFeedBean = NativeFeedBean(moduleType = "安全验证弹窗底部")
        AdDisplayManager.showFeedNativeAd(mActivity, flAdContainer, nativeFeedBean)
        }else{
            flAdContainer.gone()
        }

        // The message scrolls and comes from yzsm of the last loaded result. Before API 24 it is
        // shown as plain text, without HTML parsing.
        tvMsg.movementMethod = ScrollingMovementMethod.getInstance()
        tvMsg.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(redPaperResult?.yzsm, Html.FROM_HTML_MODE_COMPACT)
        } else {
            redPaperResult?.yzsm
        }

        verifyBtn.setOnClickListener { onVerifyClick(verifyDialog, type, it) }
        closeIv.setOnClickListener { dismissVerifyDialog(verifyDialog, it) }
        verifyDialog.setView(view)
        if (!verifyDialog.isShowing) verifyDialog.show()
    }

    /**
     * Below 0.3, submit is disabled and loading is forced to false. Example: 0.2 disables submit
     * and sets the flag; a following 0.5 re-enables it, resets loading to false once and clears
     * the flag; another 0.5 then leaves loading as it is.
     */
    private fun updateLowMoneyState(money: Double) {
        if (money < 0.3) {
            mViewModel.loading.value = false
            mViewModel.submitEnabled.value = false
            lowMoneyFlag = true
        } else {
            if (lowMoneyFlag) mViewModel.loading.value = false
            mViewModel.submitEnabled.value = true
            lowMoneyFlag = false
        }
    }

    private fun dismissVerifyDialog(verifyDialog: CommonDialog, view: View) {
        verifyDialog.dismiss()
    }

    /**
     * Closes the explanation dialog before starting the step that dispatchWithdraw deferred: the
     * captcha for 2, phone verification for anything else.
     */
    private fun onVerifyClick(verifyDialog: CommonDialog, type: Int, view: View) {
        verifyDialog.dismiss()
        if (type == 2) {
            showCaptcha()
        } else {
            requestPhonePermission()
        }
    }

    /**
     * Does nothing without the permission; asking for it is left to requestPhonePermission.
     */
    private fun checkPhoneStatePermissionIfGranted() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startQuickLogin(false, false)
        }
    }

    /**
     * A denied permission only adds a warning toast. Quick login is still initialized with
     * one-pass, unless an earlier call already did so, in which case nothing starts.
     */
    private fun handlePermissionResult(granted: Boolean) {
        if (!granted) ToastUtil.showToast("缺少该权限可能导致一键验证失败!")
        startQuickLogin(false, startOnePass = true)
    }

    private fun startQuickLogin(loginNow: Boolean, startOnePass: Boolean) {
        // loginNow starts the login at once. Otherwise quick login is initialized at most once per
        // fragment instance, which quickLoginInitialized guards.
        activity?.let {
            when {
                loginNow -> {
                    QuickLoginHelper.getInstance().startOnePassLogin(it)
                }
                // startOnePass only takes effect on this first initialization.
                !quickLoginInitialized -> {

                    QuickLoginHelper.getInstance().initQuickLogin(it, startOnePass)
                    quickLoginInitialized = true
                }
            }
        }
    }

    /**
     * Each successful deposit clears the grid marks through the shared reset event, which
     * resetSelection handles.
     */
    private fun onDepositSuccess(success: DepositSuccessModel.Result) {
        appViewModel.resetSelectionEvent.value = true
    }

    private fun handleYiDunAuth(yiDunAuthModel: YiDunAuthModel) {
        if (!isFragmentDestroy()) {
            mViewModel.bindYDInfo(yiDunAuthModel.token, yiDunAuthModel.accessToken)
        }
    }

    private fun onAuthCode(code: String?) {
        requestWeChatAccessToken(code)
    }

    private fun onAuthInfoReceived(authInfo: AliAccessToken) {
        if (!isFragmentDestroy()) {
            mViewModel.bindALiPayInfo(authInfo.userId, authInfo.aliPayOpenId, authInfo.authCode)
        }
    }

    /**
     * A null result counts as failure. After a passed captcha, phone verification still runs when
     * the selected item needs it; otherwise the withdrawal is submitted.
     */
    private fun onYiDunVerifyResult(result: YiDunVerifyModel.Result) {
        if (result.result == true) {
            if (needPhoneVerify) {
                requestPhonePermission()
            } else {
                submitWithdraw()
            }
        } else {
            ToastUtil.showToast("验证失败")
        }
    }


    /**
     * A null result replaces the stored one, so yzsm is no longer available to showVerifyDialog,
     * but the grid and selection fields keep the last applied values.
     */
    private fun onResultLoaded(result: RedPaperModel.Result?) {
        if (isFragmentDestroy()) return
        redPaperResult = result
        result?.let { applyResult(it) }
    }

}
