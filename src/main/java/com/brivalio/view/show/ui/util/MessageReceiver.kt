/*
 * Passes a WeChat login result back to a presenter. register() subscribes this singleton to the
 * default EventBus and creates one WxBindPresenter. dismiss() then calls that presenter's loginWx
 * with the WX_LOGIN position. Errors reported back through ErrorCallback are shown as toasts.
 */
package com.brivalio.view.show.ui.util

import android.annotation.SuppressLint
import android.util.Log
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.WxAuthEvent
import com.garrilix.common.helper.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ErrorCallback
import unnamed.WxBindPresenter

object MessageReceiver : ErrorCallback {


    @SuppressLint("StaticFieldLeak")
    private var helper: WxBindPresenter? = null

    /**
     * 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initEvent(event: WxAuthEvent) {
        Log.e("wangwu", "收到消息：${event.position}")
        // Events with any other position are ignored, so only the code from a WX_LOGIN response
        // reaches the presenter.
        if (event.position == EventPosition.WX_LOGIN.toString()) {
            helper?.handleAuthCode(event.code)
        }
    }

    fun register(): MessageReceiver {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // register() must run before dismiss(). Otherwise helper stays null and dismiss() does
        // nothing.
        if (helper == null) {
            helper = WxBindPresenter(AppConfig.instance, this)
        }
        return this
    }

    fun dismiss() {
        helper?.loginWx(EventPosition.WX_LOGIN.toString())
    }

    override fun onSuccess(bean: WechatBean?) {

    }

    override fun onError(s: String) {
        ToastHelper.show(s)
    }
}
