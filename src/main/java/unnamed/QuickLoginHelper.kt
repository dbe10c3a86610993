/*
 * Runs phone-number login with the NetEase QuickLogin SDK and falls back to an SMS verification
 * screen. initQuickLogin must run first: it sets up the SDK and its UI, then prefetches the mobile
 * number. Only a successful prefetch sets mobilePrefetched, which lets startOnePassLogin request a
 * token. Each failure path closes the SDK's login screen and opens SMSVerificationFragment with
 * the caller's position. A token goes to the callback when a position is given, and to the app
 * view model's yiDunAuthLiveData otherwise.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.garrilix.common.model.videoshow.YiDunAuthModel
import com.garrilix.common.app.getAppViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.resources.ResourceKeys.VERIFY_PHONE
import com.common.withdraw.util.LoginUiConfigFactory
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.brivalio.v.show.ui.fragment.SMSVerificationFragment

class QuickLoginHelper private constructor() {

    private val tag = javaClass.simpleName // 标记

    private var quickLogin // 秒验
            : QuickLogin? = null
    /**
     * Set only by a successful prefetch. Nothing here sets it back to false, so it stays true for
     * the rest of this helper's life.
     */
    private var mobilePrefetched = false

    /*
         * 自定义控件点击事件
         */
    private fun onCustomViewClick(
        context: Activity,
        smsPosition: String?,
        activity: Context?,
        v: View
    ) {
        if (quickLogin != null) {
            quickLogin!!.quitActivity()
        }
        launchSmsVerification(context,smsPosition)
    }


    /**
     * The position travels to the SMS screen as the "launch_sms_position" argument.
     */
    fun launchSmsVerification(activity: Activity,smsPosition: String?) {
        val args = Bundle().apply {
            putString("launch_sms_position",smsPosition)
        }

        BaseReplaceFragmentActivity.start(
            SMSVerificationFragment(),
            activity, args
        )
    }

    fun startOnePassLogin(activity: Activity,callback:((token: String, accessCode: String)->Unit)?=null, position: String? = ""){
        // Without a prefetched number no token is requested, and the user goes straight to SMS
        // verification.
        if (mobilePrefetched) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    LogUtil.d(tag, "onGetTokenSuccess")
                    quickLogin?.quitActivity()
                    // An empty token or access code is handled like an error and sends the user to
                    // SMS verification.
                    if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessCode)) {
                        launchSmsVerification(activity,position)
                    } else {
                        // A null or "" position chooses the live data path. The automatic start
                        // from initQuickLogin passes the default "", so its token always goes to
                        // yiDunAuthLiveData and never to a callback.
                        if (TextUtils.isEmpty(position)){
                            getAppViewModel().yiDunAuthLiveData.value = YiDunAuthModel(
                                YDToken, accessCode
                            )
                        }else{
                            callback?.invoke(YDToken, accessCode)
                        }
                    }
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    LogUtil.d(tag, "onGetTokenError msg==$msg")
                    if (quickLogin != null) {
                        quickLogin!!.quitActivity()
                    }
                    launchSmsVerification(activity,position)
                }
            })
        } else {
            if (quickLogin != null) {
                quickLogin!!.quitActivity()
            }
            launchSmsVerification(activity,position)
        }
    }
    fun initQuickLogin(activity: Activity, startOnePass:Boolean, smsPosition: String? = "") {
        // Must run before startOnePassLogin; otherwise quickLogin stays null and mobilePrefetched
        // stays false.
        quickLogin = QuickLogin.getInstance()
        // 初始化易盾SDK
        quickLogin?.init(activity, VERIFY_PHONE.trim())
        // The UI config is built with this call's activity and smsPosition, so a later call
        // replaces both.
        quickLogin?.setUnifyUiConfig(
            LoginUiConfigFactory
                .buildUiConfig(activity) { context: Context, view: View ->
                    onCustomViewClick(activity, smsPosition, context, view)
                })
        // 拉取预取号
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtil.d(tag, "预取号成功")
                mobilePrefetched = true
                // With startOnePass set, a successful prefetch moves straight into one-pass login.
                if (startOnePass){
                    startOnePassLogin(activity)
                }
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                // 预取号失败
                LogUtil.d(tag, "预取号失败: $msg")
                // When startOnePass is false, a failed prefetch is only logged, and a later
                // startOnePassLogin call will then fall back to SMS.
                if (startOnePass){
                    launchSmsVerification(activity,smsPosition)
                }
            }
        })
    }

    companion object {
        private var instance:QuickLoginHelper?=null

        /**
         * Synchronized on the companion, so concurrent first calls create only one helper.
         */
        @Synchronized
        fun getInstance():QuickLoginHelper{
            return getOrCreateInstance()!!
        }

        private fun getOrCreateInstance():QuickLoginHelper?{
            if (instance == null){
                instance = QuickLoginHelper()
            }
            return instance
        }
    }
}
