/*
 * Runs the withdrawal page: a balance card that switches between two currency modes, reward-ad
 * flows, and the dialogs shown after a withdrawal. The view model's loginState flag is the shared
 * mode switch: ProxyClick sets it, its observer re-renders the card through onGoldModeChanged, and
 * toWithdrawDialog reads it to choose the cash type. Balance data is observed on
 * appViewModel.redPaperData and copied into view-model text fields by updateBalanceInfo. Reward
 * ads are started with type 16000, and their results return as EventBus RewardEvents.
 * onDpRewardEvent routes those events by position to view-model requests. The bus subscription is
 * made in initView and released in onDestroy.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.NewGetRedPaperModel
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.network.AdReportApi
import com.garrilix.common.webview.WebViewActivity
import com.common.withdraw.dialog.MakePaymentDialog
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentWithdrawDepositBinding
import com.brivalio.v.show.plays.dialog.GetRedPaperResultDialog
import com.brivalio.v.show.ui.dialog.BaseAdDialogFragment
import com.brivalio.v.show.ui.dialog.TixianRewardDialogFragment
import com.brivalio.v.show.ui.dialog.VipRechargeDialog2
import com.brivalio.v.show.ui.dialog.WithDrawDialog
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.KeyValueStore
import unnamed.UserManager
import unnamed.InterFullRewardCallback
import unnamed.MemberHelper
import unnamed.RewardVideoManager
import unnamed.StatisticsManager
import unnamed.GlideImageLoader
import unnamed.ImmersiveHelper
import unnamed.ThreadUtils
import unnamed.UiTask

class WithdrawDepositFragment : BaseDbFragment<WithdrawDepositViewModel, FragmentWithdrawDepositBinding>() {

    /**
     * Created on first use and reused afterwards, so its confirm listener is attached only once.
     */
    private var rewardDialog: TixianRewardDialogFragment? = null
    /**
     * Created on the first customer-service jump and kept for the fragment's lifetime.
     */
    private var adReportApi: AdReportApi? = null
    /**
     * Holds the most recent withdraw dialog so that dismissWithdrawDialogEvent can close it from
     * elsewhere.
     */
    private var popupView: BasePopupView? = null


    override fun initData() {
        mViewModel.withdrawHint.value = "ID: ${UserManager.getInstance().getUserId()}"
        mViewModel.requestGetVideoDepositList()
        mViewModel.requestUserPageData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveHelper.applyImmersive(mActivity)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        // Pull-to-refresh reissues the same two requests as initData; the spinner is stopped in
        // the redPaperData observer, not here.
        mDatabind.refreshLayout.setOnRefreshListener { 
            mViewModel.requestGetVideoDepositList()
            mViewModel.requestUserPageData()
        }

        // commitAllowingStateLoss lets the replace run even after state is saved, at the cost of
        // the transaction not surviving a state restore.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.flFragment, OneDayWorldFragment())
            commitAllowingStateLoss()
        }
        // EventBus throws if one subscriber registers twice, and initView can run again when the
        // view is recreated, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createObserver() {
        // Only the value 1 selects the double-reward ad; any other value, for example 0 or 2,
        // shows the normal reward ad.
        appViewModel.circleRewardAdEvent.observeInFragment(this) {
            if (it != 1) {
                showRewardAd(EventPosition.REWARD_NORMAL)
            } else {
                showRewardAd(EventPosition.REWARD_DOUBLE)
            }
        }

        mViewModel.circleRedBean.observe(viewLifecycleOwner) {
            showRewardDialog(it)
        }

        mViewModel.redPaperResult.observe(viewLifecycleOwner) {
            showGetRedPaperDialog(it)
        }
        appViewModel.dismissWithdrawDialogEvent.observeInFragment(this) {
            popupView?.dismiss()
        }

        mViewModel.loginState.observe(viewLifecycleOwner) {
            onGoldModeChanged(it)
        }

        // 0 selects red-packet mode and 1 selects gold mode; any other value is ignored. A fresh
        // ProxyClick works here because the inner class acts only on fragment state.
        appViewModel.withdrawTabEvent.observeInFragment(this) {
            when (it) {
                0 -> {
                    ProxyClick().selectRedPaper()
                }

                1 -> {
                    ProxyClick().selectGoldCoin()
                }
            }

        }

        appViewModel.redPaperData.observeInFragment(this) {
            // The guard skips binding access once the fragment is being torn down.
            if (isFragmentDestroy()){
                return@observeInFragment
            }

            mDatabind.refreshLayout.finishRefresh()
            updateBalanceInfo(it)
        }


        appViewModel.randomWithdrawalEvent.observeInFragment(this) {
            mViewModel.requestRandomWithdrawal()
        }

        appViewModel.addWithdrawNumEvent.observeInFragment(this) {
            mViewModel.requestAddWithDrawNum()
        }

        appViewModel.wxUserInfo.observeInFragment(this) {
            if (isFragmentDestroy()){
                return@observeInFragment
            }
            // This observer and the userInfo observer below both write the nickname and avatar, so
            // whichever arrives last is what is shown.
            mViewModel.nickname.value = "昵称：${it.nickname}"
            GlideImageLoader.loadWithDefaults(activity,it.headimgurl,mDatabind.ivHead)

        }


        // 用户信息回调
        mViewModel.userInfo.observe(viewLifecycleOwner) {
            if (isFragmentDestroy()){
                return@observe
            }
            mViewModel.nickname.value = "昵称：${it.user.uname}"
            GlideImageLoader.loadWithDefaults(activity,it.user.pic,mDatabind.ivHead)
        }

        //  提现成功回调
        appViewModel.depositSuccessData.observeInFragment(this) { model ->
            if (isFragmentDestroy()){
                return@observeInFragment
            }

            mViewModel.requestGetVideoDepositList()
            // payType falls back to 2 when null; otherwise it is parsed as an integer, so "1"
            // becomes 1 and a non-numeric string throws NumberFormatException.
            val isBig = model?.is_big ?: false
            val body = model.money.toString()
            val payType = model.payType
            val getPayType = when (val p = payType) {
                null -> 2
                else -> Integer.parseInt(p)
            }
            val hintText = model.withdrawTips
            val hintTitle = model.detx_btn_text

            // The seventh argument is -1 for big withdrawals and 1 otherwise. A callback value of
            // 1 either opens the customer-service web page for big withdrawals or switches the app
            // to tab 0.
            XPopup.Builder(mActivity).asCustom(MakePaymentDialog(
                mActivity,
                body,
                getPayType,
                hintText,
                "提现成功弹窗底部",
                true,
                if (isBig) -1 else 1,
                btnText = hintTitle
            ) { which ->
                if (which == 1) {
                    if (isBig) {
                        // Makes sure adReportApi exists before the page leaves for the web view.
                        setupNetworkCallback()
                        val intent = Intent(mActivity, WebViewActivity::class.java).apply {
                            val b = Bundle()
                            b.putString("Url", model.waiter_url)
                            b.putString("Task", "Login")
                            b.putString("Title", "客服反馈")
                            putExtras(b)
                        }
                        mActivity.startActivity(intent)
                    } else {
                        appViewModel.tabIndex.value = 0
                    }
                }
            }).show()
        }

        // 激励回调成功
        appViewModel.rewardSuccessEvent.observeInFragment(this) {
            // Waits the default 2 seconds before reloading the deposit list.
            delayRefresh()
        }


    }

    /**
     * Pairs with the registration in initView; the isRegistered check keeps this from failing if
     * registration never happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the poster is not blocked. Only type
     * 16000, the type showRewardAd gives RewardVideoManager, is handled. REWARD_DOUBLE requests a
     * new red paper, REWARD_NORMAL requests circle yuanbao with the event's ecpm, and other
     * positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: RewardEvent?) {
        if (event == null) {
            return
        }

        if (event.type == 16000) {
            when (event.position) {
                EventPosition.REWARD_DOUBLE -> {
                    mViewModel.requestNewGetRedPaper()
                }
                EventPosition.REWARD_NORMAL -> {
                    mViewModel.requestCircleYuanBao(event.ecpm)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the view tracking opened by trackView in onResume.
        StatisticsManager.getInstance().trackViewEnd(null, "cashout_view")
    }

    override fun onResume() {
        super.onResume()

        StatisticsManager.getInstance().report(AppConfig.instance, "cashoutpage_show")
        StatisticsManager.getInstance().trackView(null, "cashout_view");
        delayRefresh()

        // Users lacking permission 16 see interstitial 1012 on every resume. Users who have it see
        // it only while KEY_ENTER_WITHDRAW is still empty. Once the key has been stored, a
        // permitted user skips the ad.
        if (!MemberHelper.hasPermission(16) || TextUtils.isEmpty( KeyValueStore.getString("KEY_ENTER_WITHDRAW", ""))){
            showInterstitialAd(1012)
            KeyValueStore.putString("KEY_ENTER_WITHDRAW",MemberHelper.getCurrentDate())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    inner class ProxyClick {
        fun showVipDialog() {
            XPopup.Builder(requireContext())
                .asCustom(VipRechargeDialog2(requireContext()))
                .show()
        }

        fun openUserSettings() {
            BaseReplaceFragmentActivity.replaceFragment(UserSettingFragment(), mActivity, null)
        }

        /**
         * Setting loginState to false fires its observer, which re-renders the card through
         * onGoldModeChanged.
         */
        fun selectGoldCoin() {
            mDatabind.switchBg.setBackgroundResource(R.drawable.switch_gold_coin_bg)
            mViewModel.loginState.value = false
        }

        fun selectRedPaper() {
            mDatabind.switchBg.setBackgroundResource(R.drawable.switch_red_paper_bg)
            // Setting loginState to true triggers the same re-render in the other mode.
            mViewModel.loginState.value = true
        }

        // 提现按钮回调
        fun toWithdrawDialog() {
            // Cash type is 0 only when loginState is exactly true; false or an unset null value
            // both give 1.
            val goldBoolean = mViewModel.loginState.value != true
            val cashType = if (goldBoolean) {
                1 // 金币提现
            } else {
                0 // 红包提现
            }

            // isDestroyOnDismiss makes each tap build a fresh dialog, and popupView is overwritten
            // with the newest one.
            val dialog = XPopup.Builder(mActivity)
                .isDestroyOnDismiss(true)
                .asCustom(WithDrawDialog(mActivity, cashType) {})
            dialog.show()
            popupView = dialog
        }
    }

    private fun showRewardAd(pos: Int) {
        if (isFragmentDestroy()){
            return
        }

        val adPresenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
        // Type 16000 ties this ad to the filter in onDpRewardEvent; pos is stored through
        // setRewardInfo.
        val rewardVideoManager = RewardVideoManager(mActivity, 16000)
        rewardVideoManager.setRewardInfo(pos, "", "")
        rewardVideoManager.setCallback(null)

        adPresenter.showRewardVideo(
            mActivity,
            rewardVideoManager.getModuleType(),
            InterFullRewardCallback(rewardVideoManager),
        )
        
    }

    private fun showGetRedPaperDialog(result: NewGetRedPaperModel.Result) {
        val dialog = XPopup.Builder(mActivity)
            .shadowBgColor(Color.parseColor("#CC000000"))
            .asCustom(
                GetRedPaperResultDialog(mActivity, result) {
                    // Confirming in the result dialog starts the double-reward ad.
                    showRewardAd(EventPosition.REWARD_DOUBLE)
                }
            )
        dialog.show()
    }


    private fun updateBalanceInfo(result: RedPaperModel.Result) {
        // When loginState is true, the gold fields are used and userGoldList must be non-empty.
        // Otherwise the yuanbao fields are used and userYbList must be non-empty. On an empty
        // list, the previous texts stay as they were.
        if (mViewModel.loginState.value == true) {
            if (result.lList.userGoldList.isEmpty()){
                return
            }

            mViewModel.apply {
                balanceText.value = result.goldToYuan
                depositNote.value = "≈${result.userGoldNum}个"
                depositDesc.value = result.glGuiZeUrl
            }
        } else {

            if (result.lList.userYbList.isEmpty()){
                return
            }

            mViewModel.apply {
                balanceText.value = result.userYbNum
                depositNote.value = "≈${result.ybToYuan}元"
                // This branch writes balanceLabel, while the other branch writes depositDesc.
                balanceLabel.value = result.ybGuiZeUrl
            }
        }
    }

    // 配置网络请求回调
    private fun setupNetworkCallback() {
        if (adReportApi == null) {
            adReportApi = AdReportApi()
        }
    }

    private fun delayRefresh(time: Long = 2000) {
        // The coroutine is bound to lifecycleScope, so it is cancelled when the fragment is
        // destroyed; the check after the delay also covers teardown in between.
        lifecycleScope.launch {
            delay(time);
            if (isFragmentDestroy()){
                return@launch
            }

            mViewModel.requestGetVideoDepositList();
        }
    }

    // show ad
    private fun showInterstitialAd(pos:Int) {
        val interAdPresenter: InterFullSinglePresenter = InterFullSinglePresenter.getInstance(mActivity)
        // Shown without a callback, so nothing here reacts to the ad closing.
        interAdPresenter.showAd(pos, null, mActivity)
    }

    // dialog confirm callback
    private fun onDialogConfirm(which: Int) {
        // Only which == 1 schedules a UI task 300 ms later; other values do nothing.
        if (1 == which) {
            ThreadUtils.runDelayed(object : UiTask() {
                override fun run() {
                    // DelayedActionHelper.getInstance().trigger(): no such class in the sources; nothing says what it triggers
                }
            }, 300)
        }
    }

    // show dialog
    private fun showRewardDialog(bean: HomeCircleRedBean) {
        // Built lazily so that repeated circleRedBean updates reuse one dialog instance and its
        // listener.
        if (rewardDialog == null) {
            rewardDialog = TixianRewardDialogFragment()
            rewardDialog?.setOnConfirmListener(object : BaseAdDialogFragment.onConfirmListener {
                override fun onConfirm(which: Int) {
                    onDialogConfirm(which)
                }
            })
        }

        // Shown on childFragmentManager, so the dialog is tied to this fragment's lifecycle.
        rewardDialog?.showWithBean(childFragmentManager, "提现界面领元宝弹窗", bean)
    }

    private fun onGoldModeChanged(isLoginMode: Boolean) {
        // Re-applies the cached redPaperData so the balance matches the new mode without a network
        // request; nothing happens if no data has arrived yet.
        appViewModel.redPaperData.value?.let { updateBalanceInfo(it) }

        // true picks the red-packet label and background, and false picks the gold-ingot ones.
        if (isLoginMode) { // 红包
            mViewModel.withdrawAmount.value = "红包余额(元)"
            GlideImageLoader.loadImage(mActivity, R.drawable.card_hongbao_bg, mDatabind.ivBg)
        } else { // 金元宝
            mViewModel.withdrawAmount.value = "金元宝余额(个)"
            GlideImageLoader.loadImage(mActivity, R.drawable.card_yuanbao_bg, mDatabind.ivBg)
        }
    }
}
