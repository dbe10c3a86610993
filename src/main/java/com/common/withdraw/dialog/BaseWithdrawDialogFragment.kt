/*
 * Shows a withdraw flow as a full-screen, non-cancelable dialog that builds its data binding and
 * view model, then wires view-model signals to popups, permission checks, reward ads and captcha
 * steps. The lifecycle runs in order: onCreate sets the style, onCreateView sets up the window and
 * inflates the layout, and onViewCreated creates the view model, then calls initView,
 * createObserver and initData. After each resume, onVisible waits lazyLoadTime() before
 * subscribing to network changes, and only once per view. A reward ad started with code 999 pairs
 * with onContinueEvent, which resumes the withdrawal when an EventMessage carrying 999 arrives on
 * the main thread.
 */
package com.common.withdraw.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventMessage
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.aspectj.lang.JoinPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.CheckPermission
import unnamed.DismissListener
import unnamed.InterFullRewardCallback
import unnamed.RewardVideoManager

abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private val handler = Handler()
    private var dismissListener: DismissListener? = null
    private var result: Any? = null
    private var gravity: Int = Gravity.CENTER
    /**
     * Returned by isDismissed(); while it reads true, onDismiss skips the base dismissal handling.
     */
    private var dismissed = false
    /**
     * Reset to true for every new view, so each view gets one deferred network subscription; it
     * goes false once that subscription is made.
     */
    private var lazyLoadPending = true

    private fun onVisible() {
        // This runs from onResume, so resumes after the first subscription on a view do nothing
        // while lazyLoadPending is false.
        if (lifecycle.currentState == Lifecycle.State.STARTED && lazyLoadPending){
            handler.postDelayed({
                //如果销毁及跳转就不进行延时请求
                if (isFragmentDestroy()) {
                    return@postDelayed
                }
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) { netState ->
                    if (!lazyLoadPending) {
                        onNetworkStateChanged(netState)
                    }
                }
                lazyLoadPending = false
            },lazyLoadTime())
        }
    }
    private fun setupWindow() {
        val window = dialog?.window
        // With no host activity or no dialog window, the window is left at its defaults.
        if (activity == null || window == null) return
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val params = window.attributes
        // Uses the gravity field, which is CENTER unless changed before the view is created.
        params.gravity = gravity
        // This call needs to come before the dialog receives its content, which is why setupWindow
        // runs at the start of onCreateView, before the binding is inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    @CheckPermission(permissions = [Manifest.permission.READ_PHONE_STATE])
    private fun authPermission() {
        Log.e("devlog", "授权成功---")
        mViewModel.requestPhoneVerification()
    }
    private fun showPayBindDialog(type : Int) {
        activity?.let {
            XPopup.Builder(it).apply {
               asCustom(
                   PayBindDialog(it, type, {
                       if (it == 2) {
                           mViewModel.startAlipayAuth()
                       } else {
                           mViewModel.startWechatAuth()
                       }
                   })
               ).show()
           }
        }
    }
    private fun createViewModel():VM{
        // Scoped to this fragment, so the view model is retained and cleared with it, not with the
        // activity.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    private fun notifyDismissListener() {
        dismissListener?.onDismiss()
    }

    open fun createObserver() {
        Log.e("devlog", "base-createObserver")
        // Routes each view-model signal to a UI step; every observer is tied to this fragment's
        // lifecycle.
        mViewModel.payTypeSelectSignal.observe(this) {
            Log.e("devlog", "base-收到事件")
            showPayBindDialog(it)
        }
        mViewModel.captchaRequiredSignal.observe(this) {
            // Large withdrawals see an explanatory dialog before the captcha, while others go to
            // initCaptcha directly.
            if (mViewModel.withdrawInfo?.isBig == true) {
                // A null getBigVerifyContent() is passed as empty text, so the dialog shows the
                // default message.
                showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent ?: "")
            } else {
                mViewModel.initCaptcha()
            }
        }
        mViewModel.phoneVerifyRequiredSignal.observe(this) {
            authPermission()
        }
        mViewModel.verifyFlagSignal.observe(this) {
        }
        mViewModel.videoRequiredSignal.observe(this) {
            // Code 999 is the same code onContinueEvent listens for to continue the withdrawal.
            showRewardAd(requireActivity(),999)
        }
        mViewModel.withdrawResultData.observe(this) {
            Log.e("devlog" , "successDialogType:${mViewModel.withdrawSource}")
            // Only withdrawSource 0 shows the success popup; other sources get no dialog here.
            if (mViewModel.withdrawSource == 0) {
                showWithdrawSuccessDialog(it)
            }
        }
    }

    override fun dismiss() {
        // The listener is notified before the base dismissal, so it runs while the fragment is
        // still attached.
        notifyDismissListener()
        super.dismiss()
    }

    open fun initView(savedInstanceState: Bundle?) {
        // The check avoids registering twice, for example when a new view is created after
        // onDestroyView unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.attach(requireActivity())
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mViewModel.requestPhoneVerification()
        }
    }

    open fun initData() {
    }

    open fun onNetworkStateChanged(netState: NetState) {
    }

    open fun lazyLoadTime(): Long {
        // Delay in milliseconds before onVisible subscribes to network state.
        return 300
    }

    open fun isFragmentDestroy(): Boolean {
        val activity = activity
        // Any one of these makes the fragment count as gone, so the deferred work in onVisible is
        // skipped.
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {
        // A null event or any other code is ignored, and a withdrawMode other than 0 or 1 also
        // does nothing.
        if (event?.code == 999) {
            when(mViewModel.withdrawMode) {
                0 -> mViewModel.verifyAndWithdrawNew(mViewModel.withdrawInfo)
                1 -> mViewModel.verifyAndWithdrawBySelectType(mViewModel.withdrawInfo)
            }
        }
    }

    @LayoutRes
    abstract fun layoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a deferred onVisible task that has not run yet, so it cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView for each created view.
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isDismissed()) {
            super.onDismiss(dialog)
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoadPending = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //执行一次remove
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            //参数非法、状态异常，弹框异常
            e.printStackTrace()
        }
    }

    open fun dismissWithResult(r: Any? = null) {
        // Stored for the dismissal, then the listener is notified exactly as dismiss() does.
        result = r
        notifyDismissListener()
        try {
            // Allowing state loss lets this run after the host has saved its state, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isDismissed():Boolean{
        return dismissed
    }

    fun showRewardAd(activity: Activity,code: Int) {
        // The presenter is created lazily on the first ad and reused for every later ad from this
        // fragment.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        val rm = RewardVideoManager(activity, 5 * 1000)
        rm.setRewardInfo(code, "", "")
        rm.setCallback(null)
        adPresenter?.showRewardVideo(activity, rm.getModuleType(), InterFullRewardCallback(rm))
    }

    open fun showVerifyDialog(verifyContent: String) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val contentView = View.inflate(activity, R.layout.dialog_withdraw_verify_common, null)
        val message = contentView.findViewById<TextView>(R.id.tv_msg)
        val confirm = contentView.findViewById<TextView>(R.id.verify_btn)
        val closeIv = contentView.findViewById<ImageView>(R.id.closeIv)
        // When the given text is empty, the configured default message is shown; both texts are
        // parsed as HTML.
        if (TextUtils.isEmpty(verifyContent)) {
            message.text = Html.fromHtml(AppConfigHolder.config.getYzsm())
        } else {
            message.text = Html.fromHtml(verifyContent)
        }
        confirm.setOnClickListener {
            // The confirm button closes this dialog before starting the captcha, while the close
            // icon only dismisses it.
            dialog.dismiss()
            mViewModel.initCaptcha()
        }
        closeIv.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.setView(contentView)
        // The guard keeps show() from being called on a dialog that is already showing.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    companion object {
        /** The body of authPermission, as the woven around advice runs it. */
        @JvmStatic
        fun onAuthSuccess(fragment: BaseWithdrawDialogFragment<*, *>, joinPoint: JoinPoint) = fragment.authPermission()
    }

    fun setDismissListener(listener: DismissListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        dismissListener = listener
    }

    open fun showWithdrawSuccessDialog(infoBean: WithdrawResult) {
        // A large withdrawal passes -1 to the popup and any other passes 1; isBig is also passed
        // as its own argument.
        val isBig = infoBean.isIs_big
        val payType = infoBean.payType
        XPopup.Builder(activity).apply {
            shadowBgColor(Color.parseColor("#cc000000"))
            asCustom(
                MakePaymentDialog(
                    requireContext(),
                    infoBean.money.toString(),
                    payType,
                    infoBean.withdraw_tips2,
                    "提现成功弹窗底部",
                    true,
                    when(isBig) {true -> -1 else -> 1},
                    infoBean.detx_btn_text ?: "",
                    isBig,
                    waiter_url = infoBean.getWaiter_url(),
                    callback = {
                        if (it == 1) {
                            // The popup callback only logs when it reports 1 and takes no other
                            // action.
                            Log.e("devlog","点击了继续提现---")
                        }
                    }
                )
            ).show()
        }
    }



}
