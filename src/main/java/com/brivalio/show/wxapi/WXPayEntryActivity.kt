/*
 * WeChat Pay starts this activity with its reply. onCreate passes the intent to the SDK handler
 * and finishes at once. Any PayResp is forwarded on EventBus.
 */
package com.brivalio.show.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay's answers come here (WeChat opens <package>.wxapi.WXPayEntryActivity); the PayResp is
 * posted for the PayPresenter that sent the request.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // The PayResp is posted as it is, whatever its errCode, so the subscriber tells success,
        // cancel and failure apart. Other reply types are dropped.
        if (resp is PayResp) EventBus.getDefault().post(resp)
    }
}
