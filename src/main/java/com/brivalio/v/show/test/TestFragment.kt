/*
 * A debug screen whose layout is bound to an inner Controller, so its buttons can open test pages,
 * show the ad or short-play config as formatted JSON, flip the video-show debug flag, launch a
 * WeChat mini program and show the welfare dialog. The red-envelope view starts its countdown in
 * initView, and its clicks go through onClick to handleClick, which acts on the view's type and
 * state. Controller is an inner class so it can reach mDatabind and the host activity, and the
 * methods that call requireActivity or requireContext need the fragment to be attached.
 */
package com.brivalio.v.show.test

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.brivalio.ad.utils.VideoShowUtil
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentTestBinding
import com.brivalio.v.show.ui.dialog.NewPeopleWelfareDialog
import com.brivalio.v.show.ui.view.CircleRedEnvelopeView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zzxy.httplibrary.FormatUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigHolder
import com.lxj.xpopup.interfaces.SimpleCallback as PopupListenerAdapter
import unnamed.ToastUtil

/**
 * The fragment is its own click listener, so every click it registers passes through onClick.
 */
class TestFragment : BaseDbFragment<BaseViewModel, FragmentTestBinding>(), View.OnClickListener {


    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click bindings call Controller methods, so the controller has to be set
        // before any button is used.
        mDatabind.setController(Controller())

        mDatabind.redEnvelopeView.setOnClickListener(this)

        // The countdown starts once per view creation. handleClick restarts it only after a type 1
        // reward.
        mDatabind.redEnvelopeView.startCountdown2()

        mDatabind.redEnvelopeView.setOnCircleRedEnvelopeListener(object : CircleRedEnvelopeView.OnCircleRedEnvelopeListener {})
    }

    override fun onClick(v: View?) {
        handleClick(v)
    }


    private fun handleClick(view: View?) {
        when (view?.id) {
            // Only a view with this id reaches the branch. A null view or any other id falls
            // through, and nothing happens.
            R.id.CircleRedEnvelopeView -> {
                // 处理转圈红包点击
                val circleRedEnvelopeView = mDatabind.redEnvelopeView
                val currentState = circleRedEnvelopeView.state
                val type = circleRedEnvelopeView.type

                // Both branches need state 2. For example, type 2 with state 2 only shows a toast,
                // and type 1 with state 2 also plays the reward animation. Any other pair is
                // ignored.
                if (type == 2 && currentState == 2) {
                    ToastUtil.showToast("打开转圈红包对话框")
                } else if (type == 1 && currentState == 2) {
                    ToastUtil.showToast("自动领取奖励")
                    circleRedEnvelopeView.showRewardAnimation()
                    // Restarting the countdown right after the reward lets the envelope cycle
                    // again without the screen being rebuilt.
                    circleRedEnvelopeView.startCountdown2()
                }
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Controller {

        fun onBack() {
        }

        fun onPlaceholderClick() {
        }

        fun onReserveClick() {
        }


        fun openIaaV4Page(){
            BaseReplaceFragmentActivity.start(TestIAAv4Fragment(),requireActivity())
        }


        /**
         * 切换红包类型
         */
        fun toggleRedEnvelopeType(){
            // Only 2 switches to 1. Any other value, including 1 or an unexpected 0, becomes 2.
            if (mDatabind.redEnvelopeView.type == 2){
                mDatabind.redEnvelopeView.type = 1
            }else{
                mDatabind.redEnvelopeView.type = 2
            }
        }

        //广告配置
        fun showAdConfigDialog() {
            // The whole ad_ctrl_config object is serialized with Gson and passed through
            // FormatUtil for display. Nothing is edited, and the confirm callback is empty.
            val config = AppConfigHolder.config.ad_ctrl_config
            XPopup.Builder(context)
                .setPopupCallback(object : PopupListenerAdapter() {
                    override fun onCreated(view: BasePopupView?) {
                        super.onCreated(view)
                        // The confirm popup's private tv_content field is read by reflection once
                        // the popup is created, so the long JSON text can be made smaller and
                        // left-aligned.
                        val field = ConfirmPopupView::class.java.getDeclaredField("tv_content")
                        field.isAccessible = true
                        val textView = field[view] as TextView?
                        textView?.textSize = 10f
                        textView?.gravity = Gravity.LEFT
                    }
                })
                .asConfirm("广告相关配置", FormatUtil.format(GsonUtils.toJson(config))) { }
                .show()
        }

        //视频展示调试开关
        fun toggleVideoShowDebug() {
            // This flips a shared flag on VideoShowUtil, so the change is seen by all code that
            // reads it, not just this screen.
            VideoShowUtil.debug = !VideoShowUtil.debug

            ToastUtil.showToast("调试：${VideoShowUtil.debug}")

        }

        //新人福利弹窗
        fun showNewPeopleWelfareDialog() {
            // The dialog gets 0 for both numeric arguments. Its callback dismisses the dialog only
            // when which is 0, and every other value is ignored.
            XPopup.Builder(requireContext())
                .asCustom(
                    NewPeopleWelfareDialog(
                        requireContext(),
                        0,
                        0
                    ) { dialog, which ->
                        // the takeReward() called here exists in no class: the close button (0) closes the dialog
                        if (which == 0) {
                            dialog.dismiss()
                        }
                    }).show()
        }

        //微信小程序
        fun launchMiniProgram() {
            // A new WeChat API object is created on each call, and the result of sendReq is not
            // checked.
            val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID" // sdk申请拿到的id
            req.path = null // 需要跳转的页面
            req.miniprogramType = 0 // 正式版
            iwxapi.sendReq(req)
        }

        //cp
        fun openCpPage() {
            BaseReplaceFragmentActivity.start(TestCpFragment(), requireActivity())
        }

        //IAA 测试页
        fun openIaaPage() {
            BaseReplaceFragmentActivity.start(TestIAAFragment(), requireActivity())
        }

        //显示配置数据
        fun showShortPlayConfigDialog() {
            // This works the same way as showAdConfigDialog, including the reflection step, but
            // shows short_play_config under its own title.
            val config = AppConfigHolder.config.short_play_config
            XPopup.Builder(context)
                .setPopupCallback(object : PopupListenerAdapter() {
                    override fun onCreated(view: BasePopupView?) {
                        super.onCreated(view)
                        val field = ConfirmPopupView::class.java.getDeclaredField("tv_content")
                        field.isAccessible = true
                        val textView = field[view] as TextView?
                        textView?.textSize = 10f
                        textView?.gravity = Gravity.LEFT
                    }
                })
                .asConfirm("短剧相关配置", FormatUtil.format(GsonUtils.toJson(config))) { }
                .show()
        }
    }
}
