/*
 * Sends a WeChat authorization request from an activity and waits on EventBus for the answer.
 * authorize subscribes the one shared instance and then sends the request. onWxAuth runs on the
 * main thread and takes only answers whose position is "withdraw": it unsubscribes and hands the
 * code to appViewModel.authCodeEvent. An answer with any other position is ignored and leaves the
 * subscription in place, so the helper keeps listening until a matching answer arrives.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.app.appViewModel
import com.garrilix.common.event.WxAuthEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Asks WeChat for the user's authorization (a bind, state "wechat_sdk_bind_withdraw"); the code
 * WeChat answers (WXEntryActivity posts it) goes to appViewModel.authCodeEvent.
 */
class WechatAuthHelper private constructor() {

    fun authorize(activity: Activity?) {
        // A null activity sends nothing and subscribes nothing.
        activity ?: return
        // EventBus rejects a second registration of the same subscriber, so a repeated call checks
        // first instead of registering again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
        api.registerApp("YOUR_WX_APP_ID")
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wechat_sdk_bind_withdraw"
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxAuth(event: WxAuthEvent) {
        // Unregistering before publishing means a second answer for the same position is not
        // delivered here, so the code is set at most once per authorize call.
        if (event.position != "withdraw") return
        EventBus.getDefault().unregister(this)
        appViewModel.authCodeEvent.value = event.code
    }

    companion object {
        private val instance = WechatAuthHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
