/*
 * Shows a dialog fragment that runs a nine-grid lottery and can lead on to a withdraw flow, driven
 * by the LiveData streams of NineLotteryViewModel. initView sizes the window, asks for the lottery
 * data and wires the start and close buttons. createObserver answers each stream: a draw result
 * reshows the dialog and starts the animation, and a withdraw decision leads through binding and
 * verification before withdraw is called. lotteryType, goType and taskId live in the companion
 * object and are set by newInstance, so every instance shares them, and they must be set before
 * initView reads goType with !!. needDissmiss, once set by a withdraw step, makes onStart and
 * onStop dismiss the dialog rather than show it.
 */
package com.brivalio.v.show.ninelottery

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.common.withdraw.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.EventPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.manager.SoundEffectManager
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.LotteryAdapter
import com.brivalio.v.show.databinding.FragmentNineLotteryBinding
import com.brivalio.v.show.ui.dialog.NineLotteryExpDialog
import com.brivalio.v.show.ui.dialog.WithdrawUnLoginDialog
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.ElapsedTimeClock
import unnamed.EventTracker
import unnamed.ImmersiveHelper
import unnamed.KeyValueStore
import unnamed.ScreenUtils
import unnamed.StatisticsManager
import unnamed.ThreadUtils
import unnamed.UiTask
import unnamed.setOnSingleClick

/**
 * Build instances through newInstance, which stores the new fragment in the companion's instance
 * field; showInFragmentManager shows that stored instance.
 */
class NineLotteryFragment(
    reportCallback: (Int) -> Unit = {}
) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    // Holds the last PayBindDialog so that showPayBindDialog can close one that is still showing
    // before it opens another.
    private var popupView: BasePopupView? = null
    // Set only through withCloseListener. onAction gets 0 from the close button, 1 from the exp
    // dialog and 2 from the withdraw success dialog.
    var closeListener: CloseListener? = null
        private set
    private var lotteryAdapter: LotteryAdapter? = null
    // Only withdrawDirect and withdrawAfterVerify set this, and only to true; nothing in this
    // class sets it back to false.
    private var needDissmiss = false

    // Start time of the Alipay binding, then the time it took
    private var alTime = 0L
    // Becomes true when an ad-backed start happens under lotteryType 1, and is reset in initView;
    // the close button reads it.
    private var firstClick = false

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if newInstance was given a null go, because goType is read with !! here and in
        // every request.
        mViewModel.setAdType(goType!!)
        Log.e("ralrolio", "initView-go-type:$goType")
        dialog?.let { dlg ->
            dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = dlg.window!!.attributes
            windowParams.dimAmount = 0f
            // The window is 200 px taller than the screen, and the root layout at the height line
            // below uses the same value so both stay in step.
            windowParams.height = ScreenUtils.getScreenHeight(requireActivity()) + 200
            dlg.window?.attributes = windowParams
            // dimAmount is 0, so this flag dims nothing; the dark overlay comes from the black_80
            // root background set below.
            dlg.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        firstClick = false
        mDatabind.rootLayout.apply {
            val layoutParams = layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth(requireActivity())
            layoutParams.height = ScreenUtils.getScreenHeight(requireActivity()) + 200
            setLayoutParams(layoutParams)
            setBackgroundColor(this@NineLotteryFragment.context?.resources?.getColor(R.color.black_80)!!)
        }

        mViewModel.initPresenters(requireActivity())
        // This first request passes "0" and "1"; every later request passes lotteryType and "2".
        // The reply arrives through the nineLotteryLiveData observer.
        mViewModel.requestNineLottery("0", "1", goType!!)
        activity?.let {
            ImmersiveHelper.applyImmersive(it)
        }

        // goType 1 or 2 hides the countdown, the start button and the grid, and the
        // nineLotteryLiveData observer then sends the "2" request at once, so the draw runs
        // without a tap. Any other goType starts the countdown, and when it ends clickStart runs.
        if (goType == 1 || goType == 2) {
            mDatabind.countDownTv.visibility = View.GONE
            mDatabind.startIv.visibility = View.GONE
            mDatabind.grid.visibility = View.GONE
        } else {
            mDatabind.countDownTv.visibility = View.VISIBLE
            mViewModel.startCountDown()
        }
        // Besides the 700 ms click guard, clickStart disables the button until adLoadedLiveData
        // enables it again.
        mDatabind.startIv.setOnSingleClick(700L) {
            clickStart()
        }
        mDatabind.closeIv.setOnSingleClick {
            if (lotteryType == 1) {
                // With lotteryType 1, closing before any ad-backed start posts a no-ad close
                // event; closing after one resets the stored close counter instead.
                if (!firstClick) {
                    EventBus.getDefault()
                        .post(CloseLotteryDialogNoADEvent(true))
                } else {
                    KeyValueStore.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
                }
            }
            closeListener?.onAction(0)
            mViewModel.release()
            // Goes through the onDismiss(result) overload, which the base class uses because
            // isDismissIntercepted returns true.
            onDismiss(Any())
            if (lotteryType == 1) {
                // Every fourth close in a row shows a full-screen ad; clickStart resets the
                // counter to 0 on an ad start.
                val count =
                    KeyValueStore.getInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0) + 1
                // When firstClick was true, the line above just stored 0, so this close stores 1.
                // Example from 0: closes store 1, 2 and 3; the fourth reaches 4, which is stored
                // and then reset to 0 before the ad.
                KeyValueStore.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", count)
                if (count == 4) {
                    KeyValueStore.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
                    showFullScreenAd()
                }
            }
            StatisticsManager.getInstance().report(AppConfig.instance, "lottery_popup_close")
        }
        StatisticsManager.getInstance().report(AppConfig.instance, "lottery_popup_show")
    }

    private fun clickStart() {
        // Only the adLoadedLiveData observer turns the button back on.
        mDatabind.startIv.isEnabled = false
        mDatabind.countDownTv.gone()
        // Stops the countdown, so a manual start and the auto start from countdownFinishLiveData
        // cannot both run clickStart.
        mViewModel.cancelCountDown()
        // A missing or unparsable jlspNum counts as 0 and takes the no-ad path. For example, "3"
        // gives 3 and shows the ad, while "x" gives 0 and sends the draw request directly.
        val jlspNum = mViewModel.nineLotteryLiveData.value?.jlspNum?.toIntOrNull() ?: 0
        Log.e("ralrolio", "jlspNum:$jlspNum")
        if (jlspNum > 0) {
            if (lotteryType == 1) {
                firstClick = true
            }
            mViewModel.setAdState(0)
            // This branch sends no draw request itself; the ecpmLiveData observer is what passes
            // an ecpm value to requestNineLottery. On failure, the dialog closes only under
            // lotteryType 1 or when no draws remain.
            mViewModel.showLotteryAd(requireActivity(), 2) {
                Log.e("ralrolio", "fail--ad-:")
                if (lotteryType == 1 || mViewModel.resultLiveData2.value?.remainNum == 0) {
                    onDismiss(Any())
                }
            }
            KeyValueStore.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
        } else {
            // A null taskId is sent as an empty task_id.
            mViewModel.requestNineLottery(lotteryType.toString(), "2", goType!!, task_id = taskId ?: "")
        }
        StatisticsManager.getInstance().report(AppConfig.instance, "lottery_popup_click")
    }

    override fun createObserver() {
        // The countdown ending acts exactly like a tap on the start button.
        mViewModel.countdownFinishLiveData.observe(this) {
            clickStart()
        }
        mViewModel.nineLotteryLiveData.observe(this) {
            var jlspNum = it.jlspNum?.toIntOrNull() ?: 0
            Log.e("ralrolio", "九宫格数据--jlspNum:" + jlspNum)
            mDatabind.startIv.setImageResource(
                if (jlspNum > 0) R.mipmap.nine_lottery_start
                else R.mipmap.nine_lottery_start_no_ad
            )
            // Builds a new adapter on every emission whose cjData is not empty, using dataList as
            // the grid contents.
            if (it?.cjData?.isNotEmpty() == true) {
                setupLotteryAdapter(it?.dataList!!)
            }
            // For goType 1 or 2 the draw request follows every data reply, which replaces the
            // hidden start button.
            if (goType == 1 || goType == 2) {
                mViewModel.requestNineLottery(lotteryType.toString(), "2", goType!!, task_id = taskId ?: "")
            }
        }
        // Each draw result shows the dialog again, even if a withdraw step hid it, then plays the
        // running sound and starts the animation; lotteryStartedLiveData refreshes the grid.
        mViewModel.resultLiveData2.observe(this) {
            dialog?.show()
            SoundEffectManager.playResultSound(SoundEffectManager.lotteryRunningType)
            mViewModel.startLottery()
        }
        mViewModel.adLoadedLiveData.observe(this) {
            mDatabind.startIv.isEnabled = true
        }
        mViewModel.lotteryStartedLiveData.observe(this) {
            lotteryAdapter?.notifyDataSetChanged()
        }
        mViewModel.canWithdrawLiveData.observe(this) {
            // Posts to the main thread and drops the work if the fragment is already destroyed,
            // because both branches open dialogs tied to the activity.
            ThreadUtils.runOnMain(object : UiTask() {
                override fun run() {
                    if (isFragmentDestroy()) return
                    if (it) {
                        withdrawAfterVerify()
                    } else {
                        showExpDialog()
                    }
                }
            })
        }

        mViewModel.countdownLiveData.observe(this) {
            mDatabind.countDownTv.text = "$it S后自动抽奖"
            // Hides the label once the count reaches 0 or goes below it, so "0 S" is never shown.
            mDatabind.countDownTv.visibility = if (it <= 0) View.GONE else View.VISIBLE
        }
        mViewModel.ecpmLiveData.observe(this) {
            mViewModel.requestNineLottery(lotteryType.toString(), "2", goType!!, it, taskId ?: "")
        }
        mViewModel.objectLiveData.observe(this) {
            dialog?.dismiss()
            onCloseResult(true)
        }
        mViewModel.wechatLiveData.observe(this) {
            Log.e("ralrolio", "绑定微信成功---")
            // Only a WechatBean counts as success. Setting bindWx lets withdrawDirect skip the
            // bind check; any other value reopens the bind dialog.
            if (it is WechatBean) {
                mViewModel.resultLiveData2.value?.tixian?.bindWx = true
                ToastHelper.show("微信绑定成功")
                withdrawDirect()
            } else {
                showPayBindDialog()
                ToastHelper.show("绑定失败，请稍后再试！")
            }
        }
        mViewModel.messageLiveData.observe(this) {
            if (it == 200) {
                // alTime held the start second recorded in showPayBindDialog, so this line turns
                // it into a duration. Start 100 and now 130 give 30; a result of 0 or less is
                // reported as "1".
                alTime = ElapsedTimeClock.currentSeconds - this.alTime

                EventTracker.trackEvent(
                    "Alipay-cashout", "1", if (alTime <= 0) "1" else "$alTime"
                )

                mViewModel.resultLiveData2.value?.tixian?.bindZfb = true
                ToastHelper.show("支付宝绑定成功")
                withdrawAfterVerify()
            } else {
                EventTracker.trackEvent(
                    "Alipay-cashout", "0"
                )
                showPayBindDialog()
                ToastHelper.show("支付宝绑定失败")
            }
        }
        // The result type picks the step: a WithdrawResult opens the success dialog, the two
        // verification results clear their flag and retry, and a failure shows its message.
        mViewModel.resultLiveData.observe(this) {
            Log.e("ralrolio", "验证结果-it:" + it)
            if (it is WithdrawResult) {
                showWithdrawSuccessDialog(
                    mViewModel.withdrawMoney.toDouble(),
                    it.today_left_times
                )
            } else if (it is YIDunAuthBean.Result) {
                // Clearing the flag makes the next verifyPending move on. With captcha and phone
                // both pending, the first call starts the captcha; after its result the second
                // call starts phone auth, and the third call withdraws.
                mViewModel.resultLiveData2.value?.tixian?.isVerifyPhone = false
                withdrawAfterVerify()
            } else if (it is YiDunVerifyModel.Result) {
                mViewModel.resultLiveData2.value?.tixian?.isVerifyCaptcha = false
                withdrawAfterVerify()
            } else if (it is RequestFailModel) {
                ToastHelper.show(it.errMsg)
                // A failure closes the dialog only under lotteryType 1 or when remainNum is 0;
                // otherwise return@observe keeps it open so the user can draw again.
                if (lotteryType == 1) {
                } else if (mViewModel.resultLiveData2.value?.remainNum == 0) {
                } else {
                    return@observe
                }
                onDismiss(Any())
            }
        }
        mViewModel.permissionLiveData.observe(this) {
            // The list is [uuid, token] from onRequestPermissionsResult. An empty list means no
            // token came back, so permission is asked for again.
            if (it.isNotEmpty()) {
                mViewModel.bindWechatToken(it[0], it[1])
            } else {
                mViewModel.requestPermission(requireActivity())
            }
        }
        // A tip clears only the phone check, then goes back into the withdraw flow.
        mViewModel.tipLiveData.observe(this) {
            mViewModel.resultLiveData2.value?.tixian?.isVerifyPhone = false
            withdrawAfterVerify()
        }
        mViewModel.setOnDismissListener(object : WithdrawBaseViewModel.DismissListener {
            override fun onDismiss() {
                Log.e("ralrolio", "消失了...")
                onDismiss(Any())
            }
        })
        // Closes this dialog and posts ReloadEvent for other EventBus subscribers.
        mViewModel.showLiveData.observe(this) {
            onDismiss(Any());
            EventBus.getDefault()
                .post(ReloadEvent());
        }
    }

    // Unlike withdrawAfterVerify, this path skips the YiDun prefetch and the bindWx check; a
    // WeChat bind that has just succeeded calls it.
    private fun withdrawDirect() {
        needDissmiss = true
        val verify = verifyPending()
        if (!verify) {
            withdrawType = 1
            val data = mViewModel.resultLiveData2.value
            mViewModel.withdraw(
                data?.tixian?.money.toString(),
                data?.tixian?.withdrawId.toString(),
                data?.tixian?.type.toString(),
                "2",
                withdrawType.toString()
            )
        }
    }

    private fun withdrawAfterVerify() {
        needDissmiss = true
        // Hides the dialog before auth prefetch; needDissmiss, set on the line above, keeps
        // onStart from showing it again.
        dialog?.dismiss()
        mViewModel.initYiDunAuth(requireActivity(), object : YiDunAuthUtil.PreFetchListener {
            override fun onPrefetchComplete() {
                val data = mViewModel.resultLiveData2.value
                // Only an explicit false opens the unlogin dialog; a null bindWx or missing data
                // goes on to verification.
                if (data?.tixian?.bindWx == false) {
                    showUnLoginDialog(1)
                } else {
                    val verify = verifyPending()
                    if (!verify) {
                        withdrawType = 1
                        mViewModel.withdraw(
                            data?.tixian?.money.toString(),
                            data?.tixian?.withdrawId.toString(),
                            data?.tixian?.type.toString(),
                            "2",
                            withdrawType.toString()
                        )
                    }
                }
            }
        })
    }

    // Starts at most one check, captcha before phone, and returns true when one started, so the
    // caller waits for resultLiveData instead of withdrawing. With no tixian it returns false.
    private fun verifyPending(): Boolean {
        var result = false
        mViewModel.resultLiveData2.value?.tixian?.let {
            if (it.isVerifyCaptcha == true) {
                mViewModel.startCaptchaVerify(requireActivity(), it.captchaId, it.verifyMode)
                result = true
            } else if (it.isVerifyPhone == true) {
                mViewModel.startMessageAuth(requireActivity())
                result = true
            }
        }
        return result
    }

    // Replaces the grid adapter on each call; lotteryAdapter is the one that
    // lotteryStartedLiveData refreshes.
    private fun setupLotteryAdapter(dataList: List<LotteryData>) {
        lotteryAdapter = LotteryAdapter(context, dataList)
        mDatabind.lotteryList.adapter = lotteryAdapter
    }

    private fun showUnLoginDialog(finish: Int) {
        val activity = activity ?: return
        // The dialog's callback asks the view model to notify BIND_WECHAT.
        val dialog = WithdrawUnLoginDialog(activity, finish) {
            mViewModel.notifyCode(EventPosition.BIND_WECHAT)
        }
        XPopup.Builder(activity).asCustom(dialog).show()
    }

    override fun layoutId() = R.layout.fragment_nine_lottery

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that countdownFinishLiveData cannot call clickStart after
        // destruction.
        mViewModel.cancelCountDown()
    }

    override fun onDestroyView() {
        Log.e("ralrolio", "onDestroyView---")
        isDialogVisible = false
        // Releases the view model's resources, as the close button also does; this runs however
        // the view goes away.
        mViewModel.release()
        EventTracker.flush()
        StatisticsManager.getInstance().report(AppConfig.instance, "ctxtqtc_view")
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("ralrolio", "onDetach---")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showFullScreenAd() {
        if (activity == null) return
        val presenter = FullScreenPresenter.getInstance(activity!!)
        presenter.showAd(1015, null, activity!!)
    }

    private fun showWithdrawSuccessDialog(money: Double, index: Int) {
        val activity = activity ?: return
        val builder = XPopup.Builder(activity).shadowBgColor(
            Color.parseColor(
                "#cc000000"
            )
        )
        // withdrawType 2, the default, maps to 0 and any other value maps to 1. Both withdraw
        // paths in this class set withdrawType to 1 before calling withdraw.
        val dialog = MakePaymentDialog(
            activity,
            money.toString(),
            if (withdrawType == 2) 0 else 1,
            "",
            "提现成功弹窗底部",
            true,
            isShowTimes = true,
            leftTimes = index,
            callback = {
                onDismiss(Any())
            }
        )
        // The callback reports action 2 and shows an interstitial only when cpad_switch_gbdz is 1.
        dialog.setCallback {
            Log.e("ralrolio", "提现成功弹窗-回调：" + closeListener)
            closeListener?.onAction(2)
            if (AppConfigHolder.config.cpad_switch_gbdz == 1) {
                val presenter = InterFullSinglePresenter.getInstance(requireActivity())
                presenter.showAd(1011, null, requireActivity())
            }
            onDismiss()
        }
        builder.asCustom(dialog)
        dialog.show()
    }

    private fun onCloseResult(finished: Boolean) {
    }

    // onDismiss has an empty default, so a listener only has to implement onAction.
    interface CloseListener {
        fun onAction(type: Int)
        fun onDismiss() {}
    }

    // Public and shared between the withdraw calls and the two dialogs; it starts at 2 and becomes
    // 1 when a withdraw is sent.
    var withdrawType = 2

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("ralrolio", "nine-授权成功-requestCode:" + requestCode)
        if (requestCode == 1009) {
            Log.e("ralrolio", "授权成功-1009")
            // Either value empty leaves the list empty, which the permissionLiveData observer
            // treats as a reason to request permission again.
            YiDunAuthUtil.getInstance().fetchToken { uuid, token ->
                val list = arrayListOf<String>()
                if (uuid.isNotEmpty() && token.isNotEmpty()) {
                    list.add(uuid)
                    list.add(token)
                }
                mViewModel.permissionLiveData.value = list
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Once the withdraw flow starts, the dialog is dismissed instead of shown, so it does not come
        // back when the user returns from another screen.
        if (needDissmiss) {
            dialog?.dismiss()
        } else {
            dialog?.show()
        }
        Log.e("ralrolio", "dialog-fragment-onStart-isShowing:${isDialogVisible}")
    }

    override fun onStop() {
        super.onStop()
        // After a withdraw step starts, the dialog is dismissed whenever the fragment stops,
        // matching the behaviour in onStart.
        if (needDissmiss) {
            dialog?.dismiss()
        }
        Log.e("ralrolio", "onStop")
    }

    // Runs when the platform dialog closes and passes that on to the listener's onDismiss.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onDismiss()
    }

    private fun showPayBindDialog() {
        val activity = activity ?: return
        // Only one bind popup is kept open at a time.
        popupView?.let {
            if (it.isShow) it.dismiss()
        }
        val builder = XPopup.Builder(activity)
        val view = PayBindDialog(activity, withdrawType, {
            // Choice 2 records the start second that messageLiveData later turns into a duration,
            // then retries the bind; any other choice notifies BIND_WECHAT.
            if (it == 2) {
                alTime = ElapsedTimeClock.currentSeconds
                mViewModel.onRetry()
            } else {
                mViewModel.notifyCode(EventPosition.BIND_WECHAT)
            }
        }) {
            isDialogVisible = false
            // Closing the bind popup closes this dialog too only under lotteryType 1 or when no
            // draws remain.
            if (lotteryType == 1 || mViewModel.resultLiveData2.value?.remainNum == 0) {
                onDismiss(Any())
            }
        }
        builder.asCustom(view)
        popupView = view
        view.show()
    }

    fun showExpDialog() {
        val data = mViewModel.resultLiveData2.value
        val activity = activity ?: return
        val dialog = NineLotteryExpDialog(
            activity, data?.result_exp ?: ""
        ) {
            // Reports action 1 before the dialog closes.
            closeListener?.onAction(1)
            onDismiss()
        }
        XPopup.Builder(activity).asCustom(dialog).show()
    }

    // Returns this so the call can be chained after newInstance.
    fun withCloseListener(listener: CloseListener): NineLotteryFragment {
        this.closeListener = listener
        Log.e("ralrolio", "当前的listener:$closeListener")
        return this
    }

    // Always true, so dismissal is routed through onDismiss(result) by the base class.
    override fun isDismissIntercepted(): Boolean {
        return true
    }

    override fun onDismiss(result: Any?) {
        super.onDismiss(result)
    }

    companion object {
        private const val TAG = "NineLotteryFragment"

        /**
         * Companion state is shared by every instance; only newInstance changes lotteryType.
         */
        var lotteryType: Int? = 0
            private set
        var goType: Int? = 0
        private var taskId: String? = ""
        private var flag = false
        /**
         * The most recent fragment from newInstance, which showInFragmentManager shows.
         */
        private var instance: NineLotteryFragment? = null

        @JvmStatic
        fun newInstance(
            type: Int? = 0, go: Int? = 0, flag: Boolean = false, taskId: String = ""
        ): NineLotteryFragment {
            if (lotteryType != type) {
                lotteryType = type
            }
            goType = go
            Companion.flag = flag
            this.taskId = taskId;
            Log.e("ralrolio", "新建的go_type：" + goType)
            instance = NineLotteryFragment()
            return instance!!
        }
    }

    fun showInFragmentManager(fragmentManager: FragmentManager?) {
        Log.e("ralrolio", "manager:$fragmentManager")
        if (fragmentManager == null) return
        // Does nothing for a null manager; otherwise shows the stored instance under TAG, then
        // shows this fragment's dialog if it has one.
        instance?.show(fragmentManager, TAG)
        dialog?.show()
        Log.e("ralrolio", "show----")
    }
}
