/*
 * Holds one shared wrapper around the QuickLogin SDK. init must run before fetchToken: it gets the
 * SDK instance, installs the dialog UI and starts the phone-number prefetch. A successful prefetch
 * sets the flag that fetchToken reads to choose between opening one-pass login and returning at
 * once. Failure reaches callers as a pair of empty strings, not as an error.
 */
package com.common.withdraw.util

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.resources.ResourceKeys
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import unnamed.LogUtil

/**
 * 网易易盾认证工具类：封装预取号、取Token及SDK初始化。
 */
class YiDunAuthUtil private constructor() {

    private val tag = YiDunAuthUtil::class.java.simpleName
    /**
     * This is null until init runs. Each call uses ?., so before init they all do nothing, and
     * fetchToken falls through to returning an empty pair.
     */
    private var quickLogin: QuickLogin? = null
    /**
     * Set only by a successful prefetch; this class never clears it.
     */
    private var mobilePrefetched = false

    /** 初始化易盾SDK、设置登录界面并预取号；点击"其他手机认证"时执行 callback */
    fun init(activity: Activity, callback: () -> Unit, preFetchListener: PreFetchListener) {
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, ResourceKeys.VERIFY_PHONE.trim())
        // 点击"其他手机认证"按钮时，关闭一键登录页并执行回调
        quickLogin?.setUnifyUiConfig(LoginUiConfigFactory.buildUiConfig(activity, LoginUiHelper.CustomViewListener { _, _ ->
            quickLogin?.quitActivity()
            callback()
        }))
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtil.i(tag, "预取号成功")
                Log.d("一键登录预取号成功", "$YDToken  $mobileNumber")
                mobilePrefetched = true
                preFetchListener.onPrefetchComplete()
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                LogUtil.i(tag, "预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
                // Both outcomes call onPrefetchComplete once, so the listener can't tell success
                // from failure; only mobilePrefetched records that.
                preFetchListener.onPrefetchComplete()
            }
        })
    }

    /** 获取Token：预取号成功后调起一键登录页，否则关闭登录页并回调空值 */
    fun fetchToken(callback: (String, String) -> Unit) {
        if (mobilePrefetched) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    LogUtil.i(tag, "onGetTokenSuccess")
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", "")
                    // If either value is empty, both are returned as empty, so the callback never
                    // gets only one of them.
                    if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessCode)) {
                        callback("", "")
                    } else {
                        callback(YDToken, accessCode)
                    }
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    LogUtil.i(tag, "onGetTokenError YDToken==$YDToken,msg==$msg")
                    Log.d("一键登录失败", "$YDToken  $msg")
                    quickLogin?.quitActivity()
                    callback("", "")
                }

                // On cancel the callback is never called, so a caller waiting on it gets no
                // answer.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }
            })
        } else {
            // With no prefetched number there is no login page to open, so it is closed and the
            // empty pair is returned at once.
            quickLogin?.quitActivity()
            callback("", "")
        }
    }

    interface PreFetchListener {
        fun onPrefetchComplete()
    }

    companion object {
        private var instance: YiDunAuthUtil? = null

        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            if (instance == null) instance = YiDunAuthUtil()
            return instance!!
        }
    }
}
