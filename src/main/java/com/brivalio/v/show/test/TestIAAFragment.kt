/*
 * A test screen that opens drama unlock, level experience, level-up and loading dialogs and runs
 * reward network requests. initView hands a Controller to the data binding. The Controller's
 * methods either build XPopup dialogs or chain ApiTask requests, and the success callbacks of
 * those requests refresh withdrawLevelView and show toasts. The Controller keeps the last unlock
 * popup so that a new one closes it first. The fragment keeps one loading dialog that showLoading
 * replaces, and reward results whose level_upgrade is above zero go through handleLevelUpgrade
 * into levelUpgradeView.
 */
package com.brivalio.v.show.test

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.drama.DramaAdGetUnlockNumBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.databinding.FragmentTestIaaBinding
import com.brivalio.v.show.ui.dialog.DramaIaaUnlockDialog
import com.brivalio.v.show.ui.dialog.LevelExpDialog
import com.brivalio.v.show.ui.dialog.LevelUpDialog
import com.brivalio.v.show.ui.dialog.UnlockLoadingDialog
import com.brivalio.view.show.ui.util.ToastCustomViewHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ScreenUtils
import unnamed.ToastUtil

class TestIAAFragment : BaseDbFragment<BaseViewModel, FragmentTestIaaBinding>(),
    View.OnClickListener {
    /**
     * Created on first use and shared by requestAdReward, requestWithdrawReward and
     * requestUnlockNum, so every call goes through one ApiTask.
     */
    val request: ApiTask by lazy { ApiTask() }
    /**
     * Declared inner so its methods can reach mActivity, mDatabind, showLoading, dismissLoading
     * and the fragment's request methods directly.
     */
    inner class Controller {
        /**
         * Holds the unlock popup last shown by unlockDialog or mockAdRequest, so the next call to
         * either can close it if it is still showing.
         */
        private var popupView: BasePopupView? = null

        /**
         * Shows the unlock dialog with fixed placeholder params, and its callback only calls
         * dismiss() whatever action is reported.
         */
        fun unlockDialog(type: Int) {
            val params = DramaIaaUnlockDialog.DialogParams(
                dramaId = "xvr",
                dramaName = "剧集名称",
                dramaCover = "",
                dramaIndex = 0,
            )

            // 🔹 先关掉已有弹窗
            if (popupView?.isShow == true) {
                popupView?.dismiss()
            }

            // Caps the dialog at 90% of the screen height, so a 2400px screen gives (2400 *
            // 0.9f).toInt() = 2160px.
            val popup = XPopup.Builder(mActivity)
                .maxHeight((ScreenUtils.getScreenHeight(mActivity) * 0.9f).toInt())
                .asCustom(
                    DramaIaaUnlockDialog(
                        requireActivity(),
                        params,
                        callback = {
                            dismiss()
                        }
                    )
                )

            popup.show()
            // Stored only after show() so the next unlockDialog or mockAdRequest call can find and
            // dismiss it.
            popupView = popup
        }
        /**
         * Only type 1 builds a dialog, and any other value returns without showing anything.
         */
        fun levelDialog(type: Int) {
            if (type == 1) {
                XPopup.Builder(context)
                    .asCustom(
                        LevelExpDialog(
                            context = requireContext(),
                            title = "升级加速奖励",
                            content = "550经验",
                            content2 = SpanUtils().apply {
                                // SpanUtils applies setForegroundColor to the segment appended
                                // just before it, so only "5" and "2000" turn red while the rest
                                // keep the default color.
                                append("再看")
                                append("5").setForegroundColor(Color.parseColor("#E20000"))
                                append("个广告\n")
                                append("可再领取")
                                append("2000").setForegroundColor(Color.parseColor("#E20000"))
                                append("经验值")
                            }.create(),
                            btnText = "继续追剧领红包"
                        ) { action ->
                            if (action == 1) {
                                dismiss()
                            }
                        }
                    )
                    .show()
            }
        }
        /**
         * Each setForegroundColor colors the preceding append, so the "4" in the title and both
         * "10" segments in the content are drawn red.
         */
        fun showLevelUpDialog(){
            XPopup.Builder(requireContext())
                .asCustom(
                    LevelUpDialog(
                        context = requireContext(),
                        title = SpanUtils()
                            .append("您已升级为等级")
                            .append("4")
                            .setForegroundColor(Color.parseColor("#E20000"))
                            .create(),
                        content = SpanUtils()
                            .append("到达等级")
                            .append("10")
                            .setForegroundColor(Color.parseColor("#E20000"))
                            .append("可提现")
                            .append("10")
                            .setForegroundColor(Color.parseColor("#E20000"))
                            .append("元")
                            .create(),

                    )
                )
                .show()
        }

        fun showLoadingDialog() {
            // Goes through the fragment's showLoading override, which first dismisses any loading
            // dialog already open.
            showLoading("")
        }

        fun hideLoading(){
            dismissLoading()
        }

        fun showToast() {
            ToastCustomViewHelper.showRewardToast("68经验")
        }
        fun mockAdRequest2() {
            // Runs two requests in sequence, because the unlock-number query for "PB7K" starts
            // only from the ad reward's success lambda. If either step fails, a failure toast is
            // shown and the loading dialog is dismissed, and full success refreshes
            // withdrawLevelView.
            requestAdReward(RequestManagerFailKT({
                requestUnlockNum("PB7K", RequestManagerFailKT({
                    mDatabind.withdrawLevelView.refresh()
                    ToastUtil.showToast("解锁成功")
                }, {
                    ToastUtil.showToast("解锁失败")
                    dismissLoading()
                }))
            }, {
                ToastUtil.showToast("解锁失败")
                dismissLoading()
            }))
        }
        /**
         * Works like unlockDialog but with sample drama params, and the dialog's action decides
         * whether the ad-reward and unlock request chain runs.
         */
        fun mockAdRequest() {
            val params = DramaIaaUnlockDialog.DialogParams(
                dramaId = "PB7K",
                dramaName = "都市最强狂少",
                dramaCover = "http:\\/\\/cdn.example\\/cdp\\/coverimg\\/COMPILATIONS_COVER_IMG\\/187\\/257\\/87efe7b5fa21d969f4ca491ed04b0149_1@!COMPILATIONS_COVER_IMG",
                dramaIndex = 0,
            )

            // 🔹 先关掉已有弹窗
            if (popupView?.isShow == true) {
                popupView?.dismiss()
            }

            val popup = XPopup.Builder(mActivity)
                .maxHeight((ScreenUtils.getScreenHeight(mActivity) * 0.9f).toInt())
                .asCustom(
                    DramaIaaUnlockDialog(
                        requireActivity(),
                        params,
                        callback = { action ->
                            dismiss()
                            if(action == 1){
                                // Same two-step chain as mockAdRequest2: the unlock query for
                                // "PB7K" runs only after the ad reward succeeds.
                                requestAdReward(RequestManagerFailKT({
                                    requestUnlockNum("PB7K", RequestManagerFailKT({
                                        mDatabind.withdrawLevelView.refresh()
                                        ToastUtil.showToast("解锁成功")
                                    }, {
                                        ToastUtil.showToast("解锁失败")
                                        dismissLoading()
                                    }))
                                }, {
                                    ToastUtil.showToast("解锁失败")
                                    dismissLoading()
                                }))
                            }
                        }
                    )
                )

            popup.show()
            popupView = popup
        }
        fun mockjl() {
            // Sends a fixed ecpm of "100" with no drama info, and the failure lambda is empty, so
            // a failed request shows nothing.
            requestWithdrawReward("100", "",
                RequestManagerFailKT({ data ->
                    mDatabind.withdrawLevelView.startRewardAnim(data?.money, data?.exp)
                    // The reward animation is started with the possibly null money and exp before
                    // this null check, and the level handling below runs only when data is
                    // present.
                    data?.let {activeReporting ->
                        // 经验值为空时按 0 处理
                        val exp = activeReporting.exp?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
                        // exp "550" parses to 550, and a non-numeric exp would make toInt throw
                        // NumberFormatException.
                        val activeData = ActiveReportingBean(exp, activeReporting.level, activeReporting.level_upgrade, activeReporting.next_level, activeReporting.next_level_tx)
                        handleLevelUpgrade(activeData,"追剧奖励")
                    }
                }, {
                })
            )
        }
    }

    /**
     * Returns at once for null data, and it touches the views only when level_upgrade is positive,
     * so 0 or a negative value leaves both level views unchanged.
     */
    private fun handleLevelUpgrade(data: ActiveReportingBean?, bonusKey: String) {
        data ?: return
        val levelUpgrade = data.level_upgrade
        val nowLevel = data.level
        val nextLevel = data.next_level
        val nextLevelTx = data.next_level_tx

        if (levelUpgrade > 0) {
            // levelUpgradeView gets the new level and next-level texts first, then
            // withdrawLevelView reloads its own state.
            updateLevelView(nowLevel, nextLevel, nextLevelTx)
            mDatabind.withdrawLevelView.refresh()
        }
    }

    /** 更新 UI */
    private fun updateLevelView(
        level: String,
        nextLevel: String?,
        nextLevelTx: String?
    ) {
        // nextLevel and nextLevelTx are passed through as they are, so showLevelUp receives them
        // even when they are null.
        mDatabind.levelUpgradeView.showLevelUp(level, nextLevel, nextLevelTx)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each initView call creates a fresh Controller, whose popupView starts out null.
        mDatabind.setController(Controller())
        setupSpanText()
        mDatabind.levelUpgradeView.setOnClickListener(this)
    }

    fun setupSpanText() {
        // No segments are appended, so configTextView receives an empty spannable.
        val builder = SpanUtils()
            .create()

        mDatabind.configTextView.text = builder
    }

    /**
     * 请求广告奖励
     * @param callback 请求回调
     */
    fun requestAdReward(callback: ApiTask.RequestCallback<Any>) {
        // Delegates to the shared ApiTask, and the result arrives only through callback.
        request.getAdReward(callback)
    }

    /**
     * 请求奖励的经验值与金额
     * @param ecpm 上报单价
     * @param chasing_drama 看剧信息
     * @param callback 请求回调
     */
    fun requestWithdrawReward(
        ecpm: String,
        chasing_drama: String,
        callback: RequestManagerFailKT<GetUserRewardExpAndMoneyBean>
    ) {
        // Passes ecpm and chasing_drama through unchanged, and the callback receives a
        // GetUserRewardExpAndMoneyBean that may be null.
        request.requestChasingDramaReward(ecpm, chasing_drama, callback)
    }
    /**
     *  查询剧集的解锁数量
     *
     *  @param compilationsId 剧id
     *  @param callback 请求回调
     */
    fun requestUnlockNum(
        compilationsId: String,
        callback: ApiTask.RequestCallback<DramaAdGetUnlockNumBean>
    ) {
        // Looks up the unlock count for one compilation id through the shared ApiTask.
        request.getUnlockNum(compilationsId, callback)
    }
    /**
     * The body is empty, so clicks on levelUpgradeView, registered in initView, have no effect.
     */
    override fun onClick(v: View?) {
    }
    /**
     * Only one loading dialog is tracked at a time, and showLoading overwrites this reference.
     */
    private var loadingDialog: Dialog? = null

    override fun showLoading(message: String) {
        // Closing the previous dialog first keeps repeated showLoading calls from stacking
        // dialogs.
        dismissLoading()
        loadingDialog = UnlockLoadingDialog(requireActivity())
            .apply {
                // Back presses and outside touches cannot close it, so dismissLoading is the only
                // way these methods hide it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
    }
    override fun dismissLoading() {
        // Does nothing when no dialog was created, and the reference is kept afterwards, so a
        // later call dismisses the same dialog again.
        loadingDialog?.dismiss()
    }

}
