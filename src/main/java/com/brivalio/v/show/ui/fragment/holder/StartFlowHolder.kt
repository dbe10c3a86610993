package com.brivalio.v.show.ui.fragment.holder

import android.app.Activity
import android.graphics.Color
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.bean.drama.DramaUserActionBean
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.ad.utils.AdNewHelper
import com.brivalio.v.show.ui.dialog.LoginDialog
import com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment
import com.brivalio.view.show.ui.util.TriggerQueueManager
import unnamed.AdDisplayManager
import unnamed.JsonUtil
import com.lxj.xpopup.interfaces.SimpleCallback as PopupListenerAdapter

/**
 * Queues the start-up popups: a login dialog, then an interstitial ad, then a drama jump. Each
 * trigger calls finish() on every exit path so that the next queued trigger can run.
 */
internal class StartFlowHolder(fragment: Fragment) {
    private val flowManager =
            TriggerQueueManager()

    /**
     * The ViewModel is scoped to the fragment and built on first use, so it is not created until
     * initFlow() asks for it.
     */
    private val viewModelLazy = lazy { ViewModelProvider(fragment)[StartFlowViewModel::class.java] }

    private val viewModel get() = viewModelLazy.value

    val tag = "StartFlowHolder"

    val activity: Activity = fragment.requireActivity()

    var callback: (() -> Unit)? = null


    fun initFlow() {
        if (viewModel.shouldShowWechatLogin()) {
            // The login dialog is offered only while the closed flag is unset and the config turns
            // on WeChat sign-in.
            val redPacketTrigger = flowManager.createTrigger(object : TriggerQueueManager.TriggerCallback {
                override fun onTrigger(trigger: TriggerQueueManager.DialogTrigger) {
                    val builder = XPopup.Builder(activity)
                    builder.dismissOnTouchOutside(false)
                    builder.dismissOnBackPressed(false)
                    builder.shadowBgColor(
                        Color.parseColor("#CC000000")
                    )
                    builder.setPopupCallback(object : PopupListenerAdapter() {
                        // The closed flag is written as soon as the popup is created, not when it
                        // is dismissed, so the dialog is offered at most once even if the app is
                        // killed while it is open.
                        override fun onCreated(popupView: BasePopupView?) {
                            super.onCreated(popupView)
                            viewModel.markLoginDialogClosed()
                        }
                    })
                    // Result 1 runs the external callback, then falls into the else branch and
                    // finishes. Result 0 shows an ad first and finishes only after the ad succeeds
                    // or fails.
                    val loginDialog = LoginDialog(activity) {
                        if(it == 1) callback?.invoke()
                        if (it == 0) {
                            AdNewHelper.showMixAd(activity, "登录弹窗", object : AdNewHelper.AdCallback {
                                override fun onShow(showEcpm: String?) {}

                                override fun onSuccess(ecpm: String?) {
                                    trigger.finish()
                                }

                                override fun onFail(errorCode: Int, errorMsg: String) {
                                    trigger.finish()
                                }
                            })
                        } else {
                            trigger.finish()
                        }
                    }
                    builder.asCustom(loginDialog)
                    // The dialog is shown only after the builder is bound to it, so the builder
                    // settings and the popup callback apply.
                    loginDialog.show()
                }
            }, "新人红包")
            flowManager.offerTrigger2(redPacketTrigger)
        }

        if (viewModel.shouldShowTodayCpAd()) {
            val interactionTrigger = flowManager.createTrigger(object: TriggerQueueManager.TriggerCallback {
                override fun onTrigger(trigger: TriggerQueueManager.DialogTrigger) {
                    // The date is saved before the ad is requested, so a failed load still counts
                    // as today's showing and is not retried the same day.
                    viewModel.saveCpAdShownDate()
                    AdDisplayManager.showInteractionAd(
                        activity,
                        10011,
                        onClose = {
                            trigger.finish()
                        },
                        onFail = {

                            trigger.finish()
                        })
                }
            }, "新人插屏")
            flowManager.offerTrigger2(interactionTrigger)
        }

        if (viewModel.shouldAutoSkipDrama()) {
            val dramaTrigger = flowManager.createTrigger(object: TriggerQueueManager.TriggerCallback {
                override fun onTrigger(
                    trigger: TriggerQueueManager.DialogTrigger
                ) {
                    // Marked before loading, so a slow or failed request never causes a second
                    // jump.
                    viewModel.markAutoSkipped()
                    viewModel.loadNewPeopleDrama({
                        // Only a DJXDrama result opens the detail screen. A DramaUserActionBean or
                        // any other result finishes the trigger without navigating.
                        when (it) {
                            is DramaUserActionBean -> {

                            }

                            is DJXDrama -> {
                                Log.d(tag, "run() called")
                                BaseReplaceFragmentActivity.replaceFragment(
                                    CsjDramaDetailFragment(), activity, bundleOf("key_drama" to JsonUtil.toJson(it))
                                )
                            }

                            else -> {

                            }
                        }
                        trigger.finish()
                    }, {
                        trigger.finish()
                    })
                }
            }, "承接素材")
            // The queue is offered the triggers in the order they were built here, which sets the
            // order they run in.
            flowManager.offerTrigger2(dramaTrigger!!)
        }
    }
}
