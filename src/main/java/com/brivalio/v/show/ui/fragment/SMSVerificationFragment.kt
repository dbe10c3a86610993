/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting the number with
 * that code. ClickHandler validates input and calls the view model. The observers react to its
 * results: a sent code starts a 60-second countdown on the send button, and a successful bind
 * reports success before closing the activity. The launch position comes from the arguments or the
 * saved state and is written back on save. Leaving through the title bar or the back button posts
 * a close event.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentSmsVerificationBinding
import com.brivalio.v.show.viewmodel.SMSVerificationViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.CountdownHelper
import unnamed.ImmersiveHelper
import unnamed.PhoneUtils
import unnamed.ToastUtil

class SMSVerificationFragment : BaseDbFragment<SMSVerificationViewModel, FragmentSmsVerificationBinding>() {

    /**
     * Set only when requestCode accepts the input, so submitBinding sends the number that was
     * validated, not what the field holds later.
     */
    private var phoneNumber = ""
    /**
     * An empty value means no caller position; it decides how a successful bind is reported.
     */
    private var launchPosition: String = ""
    /**
     * Created in initView and cancelled in onDestroyView.
     */
    private var countdownTimer: CountdownHelper? = null

    inner class ClickHandler {
        // 获取验证码
        fun requestCode() {
            if (PhoneUtils.isMobileNumber(mDatabind.etPhone.text.toString())) {
                phoneNumber = mDatabind.etPhone.text.toString()
                mViewModel.getVerificationCode(phoneNumber)
            } else {
                ToastUtil.showToast("请输入正确的手机号")
            }
        }

        // 绑定手机号提交
        fun submitBinding() {
            // Checks the stored number, so submitting fails until a code has been requested for a
            // valid number.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(mDatabind.etCode.text.toString())) {
                mViewModel.bindPhoneInfo(phoneNumber, mDatabind.etCode.text.toString())
            } else {
                ToastUtil.showToast("请填写完整信息")
            }
        }
    }

    override fun createObserver() {
        mViewModel.bindPhoneResult.observe(viewLifecycleOwner, Observer {
            // Ignores a result that arrives after the fragment is gone.
            if (isFragmentDestroy()) return@Observer
            ToastUtil.showToast("绑定手机号成功")
           // With an empty position, the app-wide flag is set; with position "x",
           // UserVerifyEvent(true, "x") is posted instead.
           if(TextUtils.isEmpty(launchPosition)){
               getAppViewModel().bindPhoneSuccess.value=true
           }else{
               EventBus.getDefault().post(UserVerifyEvent(true,launchPosition))
           }
            activity?.finish()
        })
        mViewModel.codeSentResult.observe(this, Observer {
            if (isFragmentDestroy()) return@Observer
            // The countdown starts only on a successful send; false leaves the button ready to
            // retry.
            if (it) {
                countdownTimer?.start()
            }
        })
    }

    override fun layoutId(): Int = R.layout.fragment_sms_verification

    override fun initView(savedInstanceState: Bundle?) {

        // 动态获取传递的启动参数
        launchPosition = arguments?.getString("launch_sms_position", "") ?: ""
        // 或者从保存的状态中获取
        if (TextUtils.isEmpty(launchPosition) && savedInstanceState != null) {
            launchPosition = savedInstanceState.getString("launch_sms_position", "")
        }

        mDatabind.setProxy(ClickHandler())
        mDatabind.setViewModel(SMSVerificationViewModel())
        ImmersiveHelper.applyImmersive(requireActivity())
        countdownTimer = CountdownHelper(mDatabind.sendCodeButton,60)

        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                activity?.finish()
                EventBus.getDefault().post(CloseMessageAuthEvent(true));
            }

        })
        // 使用 OnBackPressedDispatcher 处理返回事件
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
                EventBus.getDefault().post(CloseMessageAuthEvent(true));
            }
        })
    }
    override fun onDestroyView() {
        // Stops the countdown before the view holding its button is destroyed.
        countdownTimer?.cancel()
        super.onDestroyView()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the position so that initView can restore it after the fragment is recreated.
        outState.putString("launch_sms_position", launchPosition)
        super.onSaveInstanceState(outState)
    }
}
