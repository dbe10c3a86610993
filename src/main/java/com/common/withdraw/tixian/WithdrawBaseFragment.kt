/*
 * Drives the withdrawal screen from a WithdrawBaseViewModel. createObserver subscribes to seven
 * view-model signals, and each handler either opens a dialog or calls straight back into the view
 * model. The calls it makes back are Alipay or WeChat authorization, captcha, phone verification
 * or a new withdrawal. Both pay-type dialogs map a choice of 2 to Alipay and any other value to
 * WeChat. The fragment registers with EventBus in initView and, in onDestroy, unregisters and
 * clears the view model. A code-999 EventMessage arriving between those two points re-submits the
 * stored withdrawInfo.
 */
package com.common.withdraw.tixian

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding

import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventMessage
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment

import org.aspectj.lang.JoinPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfigHolder
import unnamed.CheckPermission
import unnamed.ClickGuard
import unnamed.InterFullRewardCallback
import unnamed.RewardVideoManager
import unnamed.ViewLayoutBindings

open class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {


    /**
     * Created lazily on the first ATM ad request and then reused, so repeated requests reuse one
     * dialog instance instead of stacking new ones.
     */
    private var atmDialogFragment: AtmWithDrawADDialogFragment? = null
    /**
     * Fetched through getInstance on the first loadRewardAd2 call and kept for every later reward
     * video.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null


    private fun showRewardAdFromActivity() {
        // Module type 999 is the same value that onContinueEvent checks for before re-submitting
        // the withdrawal.
        loadRewardAd2(requireActivity(),999)
    }

    /**
     * The grant map is ignored, so phone verification is requested whether or not the permissions
     * were granted.
     */
    private fun onPermissionsResult(map: Map<String, Boolean>) {
        mViewModel.requestPhoneVerification()
    }

    private fun onPayBindRequest(it: Int) {
        showPayBindDialog(it)
    }

    private fun onSelectPayTypeRequest(it: Int) {
        showSelectPayTypeDialog()
    }

    private fun onPhoneVerifyRequest(it: Boolean) {
        Log.e("withdraw_debug", "校验手机号..")
        authPermission()
    }

    private fun onWithdrawTipRequest(it: Boolean) {
        showWithdrawTipDialog(0)
    }

    /**
     * The body only logs and asks the view model for phone verification; the companion's
     * onAuthPermissionSuccess calls this same method.
     */
    @CheckPermission(permissions = ["android.permission.READ_PHONE_STATE"])
    private fun authPermission() {
        Log.e("withdraw_debug", "授权成功---")
        mViewModel.requestPhoneVerification()
    }

    private fun onAtmAdRequest(it: Boolean) {

        // If withdrawInfo is null, money turns into the text "null", but the !! on pay_type then
        // throws, so this signal needs withdrawInfo to be set.
        showAtmWithdrawAd(
            mViewModel.withdrawInfo?.money.toString(),
            mViewModel.withdrawInfo?.pay_type!!
        )
    }

    private fun onBigVerifyRequest(it: Boolean) {
        // Only a big withdrawal shows the explanation dialog first; a null withdrawInfo or a
        // normal one starts the captcha directly. A big one with a null bigVerifyContent throws at
        // the !!.
        if (mViewModel.withdrawInfo != null && mViewModel.withdrawInfo!!.isBig) {
            showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!)
        } else {
            mViewModel.initCaptcha()
        }
    }

    private fun onWithdrawResult(result:WithdrawResult) {
        // Only withdrawSource 0 shows the success popup; results from any other source are ignored
        // here.
        if(mViewModel.withdrawSource==0){
            showWithdrawPageSuccessDialog(result)
        }
    }


    private fun showAtmWithdrawAd(money: String, pay_type: Int) {
        // 检查点击频率
        if (!ClickGuard.isClickAllowed()) {
            return
        }
        if (atmDialogFragment == null) {
            atmDialogFragment = AtmWithDrawADDialogFragment.newInstance()
        }
        // The isShowing check keeps the reused dialog from being shown twice; pay_type 2 is passed
        // on as true and every other type as false.
        if (atmDialogFragment != null && !atmDialogFragment!!.isShowing()) {
            atmDialogFragment?.show(
                childFragmentManager,
                javaClass.getSimpleName(),
                money,
                pay_type == 2
            )
        }

        // Set on every call, so the latest listener replaces the previous one; closing the dialog
        // leads to the 999 reward video.
        atmDialogFragment?.setOnCloseListener {
            showRewardAdFromActivity()

        }
    }


    private fun showSelectPayTypeDialog() {
        val payTypeDialog = XPopup.Builder(activity)
            .asCustom(
                WithdrawSelectPayTypeDialog(requireActivity(), 0.0,
                    { select ->
                        mViewModel.payTypeDialogEnabled = false
                        // Example: select 2 starts Alipay auth and select 1 starts WeChat.
                        // payTypeDialogEnabled is turned off first, whichever was chosen.
                        if (select == 2) {
                            mViewModel.startAlipayAuth()                  // 发起支付宝授权
                        } else {
                            mViewModel.startWechatAuth()                  // 发起微信授权
                        }
                    }))
        payTypeDialog.show()
    }


    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.attach(requireActivity())
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated initView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }

    }

    override fun showLoading(message: String) {
    }

    override fun lazyLoadData() {
    }

    override fun layoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    override fun dismissLoading() {
    }

    override fun createObserver() {
        Log.e("withdraw_debug", "base-createObserver")
        // Each observer is bound to the fragment's lifecycle, so a signal is only handled while
        // the fragment is active.
        mViewModel.payTypeSelectSignal.observe(this) { onPayBindRequest(it) }                   // 1. 绑定事件
        mViewModel.dialogSignal.observe(this) { onSelectPayTypeRequest(it) }              // 2. 选择提现方式
        mViewModel.captchaRequiredSignal.observe(this) { onBigVerifyRequest(it) }         // 3. 验证码校验
        mViewModel.phoneVerifyRequiredSignal.observe(this) { onPhoneVerifyRequest(it) }   // 4. 手机号校验
        mViewModel.verifyFlagSignal.observe(this) { onWithdrawTipRequest(it) }            // 5. 提现提示
        mViewModel.videoRequiredSignal.observe(this) { onAtmAdRequest(it) }               // 6. ATM提现激励广告
        mViewModel.withdrawResultData.observe(this) { onWithdrawResult(it) }                                  // 7. 提现结果处理
    }

    // EventBus订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {
        val code = event?.code
        // A null event, or any code other than 999, is ignored; the retry uses whatever
        // withdrawInfo the view model currently holds.
        if (code != null && code == 999){
            mViewModel.withDraw(mViewModel.withdrawInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in initView, so no EventBus callback
        // reaches a destroyed fragment.
        EventBus.getDefault().unregister(this)
        mViewModel.clear()
    }


    open fun showWithdrawPageSuccessDialog(infoBean: WithdrawResult) {
        // A big withdrawal gets module type -1 and every other one gets 1; this value and the
        // isIs_big flag are both passed to MakePaymentDialog.
        val moduleType: Int = if(infoBean.isIs_big) -1 else  1
        val payTipPopup = XPopup.Builder(activity).apply {
            shadowBgColor(Color.parseColor("#cc000000"))
        }.asCustom(
            MakePaymentDialog(
                requireActivity(),
                infoBean.money.toString(),
                infoBean.payType,
                infoBean.withdraw_tips2,
                "提现成功弹窗底部",
                true,
                moduleType,infoBean.detx_btn_text?:"",
                infoBean.isIs_big,null,null,infoBean.waiter_url,{ selectedIndex ->
                    if (selectedIndex == 1) {
                        // The selection callback only logs index 1; no other index does anything.
                        Log.e("withdraw_debug", "点击了继续提现---")
                    }
                })
        )
        payTipPopup.show()
    }

    open fun showVerifyDialog(verifyContent: String) {
        val verifyDialog = CommonDialog(context, true).apply { setCanceledOnTouchOutside(true) }
        val view: View = View.inflate(context, R.layout.dialog_withdraw_verify_common, null)
        val tvMsg: TextView = view.findViewById(R.id.tv_msg)
        val verifyBtn: TextView = view.findViewById(R.id.verify_btn)
        val closeIv: ImageView = view.findViewById(R.id.closeIv)
        // Null or empty content falls back to the configured yzsm text, and both paths render
        // HTML.
        if (TextUtils.isEmpty(verifyContent)) {
            tvMsg.setText(Html.fromHtml(AppConfigHolder.config.yzsm))
        } else {
            tvMsg.setText(Html.fromHtml(verifyContent))
        }
        verifyBtn.setOnClickListener {
            verifyDialog.dismiss()
            mViewModel.initCaptcha()
        }
        closeIv.setOnClickListener {
            verifyDialog.dismiss()
        }
        verifyDialog.setView(view)
        // The window size is applied after show; resizing a dialog that has never been shown may
        // not take effect.
        if (!verifyDialog.isShowing) {
            verifyDialog.show()
        }
        val window: Window? = verifyDialog.getWindow()
        val params: WindowManager.LayoutParams? = if (window != null) window.getAttributes() else null
        // Set Width & Height
        params?.width = (340 * ViewLayoutBindings.getWidthScale()).toInt()
        params?.height = (455 * ViewLayoutBindings.getHeightScale()).toInt()
        // When the dialog has no window, params stays null and this null-safe call skips
        // setAttributes entirely.
        val window2: Window? = verifyDialog.getWindow()
        window2?.setAttributes(params)
    }

    fun loadRewardAd2(act: Activity, moduleType: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(act)
        }

        // A fresh manager is built for every call, and its module type is what gets passed to
        // showRewardVideo.
        val rewardManager: RewardVideoManager = RewardVideoManager(act, 5000)
        rewardManager.setRewardInfo(moduleType, "", "")
        rewardManager.setCallback(null)
        // The callback is a new InterFullRewardCallback wrapping this call's manager, so each
        // video reports to its own manager.
        adPresenter?.showRewardVideo(act, rewardManager.getModuleType(), InterFullRewardCallback(rewardManager))
    }

    fun showPayBindDialog(payType: Int) {
        // Skipped silently when the fragment is detached and activity is null; the same guard
        // applies to the tip dialog.
        activity?.also { act ->
            val dialog = XPopup.Builder(act).asCustom(
                PayBindDialog(act, payType, { selectedPayType ->
                    if (selectedPayType == 2) {
                        mViewModel.startAlipayAuth()
                    } else {
                        mViewModel.startWechatAuth()
                    }
                })
            )
            dialog.show()
        }
    }

    fun showWithdrawTipDialog(type: Int) {
        activity?.also { act ->
            val dialog = XPopup.Builder(act).apply {
                // With back press and outside touch both disabled and an empty callback, the tip
                // can only close through WithdrawTipDialog's own controls.
                dismissOnBackPressed(false)
                dismissOnTouchOutside(false)
            }.asCustom(WithdrawTipDialog(act, type) {

            })
            dialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** The body of authPermission, as the woven around advice runs it. */
        @JvmStatic
        fun onAuthPermissionSuccess(fragment: WithdrawBaseFragment<*, *>, joinPoint: JoinPoint) = fragment.authPermission()
    }

}
