/*
 * WeChat starts this activity with its reply in the intent. onCreate hands that intent to the
 * SDK's handleIntent, which dispatches it to onReq or onResp here, and the activity then finishes
 * without showing anything. Only onResp does work. It turns a granted auth reply into two EventBus
 * posts keyed by the caller's tag.
 */
package com.brivalio.show.wxapi

import android.app.Activity
import android.os.Bundle
import com.garrilix.common.event.WechatLoginEvent
import com.garrilix.common.event.WxAuthEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's answers come here (WeChat opens <package>.wxapi.WXEntryActivity). A granted sign-in is
 * posted with its code for the flow that asked: the state WxBindPresenter sent is
 * "wechat_sdk_bind_<tag>" or "wechat_sdk_login_<tag>", and the events carry the tag.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Denied, cancelled or failed replies, and reply types other than SendAuth.Resp, end here
        // silently, so no event reaches the waiting flow.
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) return
        // The state "wechat_sdk_login_abc" yields the tag "abc". A null state yields "". A state
        // with neither prefix is passed on whole.
        val tag = (resp.state ?: "").removePrefix("wechat_sdk_bind_").removePrefix("wechat_sdk_login_")
        // Both events are always posted for the same code, whichever flow asked, so each listener
        // must filter by tag.
        EventBus.getDefault().post(WechatLoginEvent(resp.code, tag))
        EventBus.getDefault().post(WxAuthEvent(resp.code, tag))
    }
}
