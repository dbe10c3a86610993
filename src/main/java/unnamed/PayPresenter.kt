/*
 * Pays in two stages. First, OrderRequest posts the plan to the backend, and the answer picks the
 * channel's path. Channel 2 hands order_info to Alipay's PayTask on a worker thread. Any other
 * channel sends a WeChat PayReq and waits for the PayResp that EventBus delivers to onPayResp.
 * Every outcome goes to the nullable callback. release() clears that callback, drops the EventBus
 * registration and flushes the request.
 */
package unnamed

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.garrilix.common.bean.WeChatPayModel
import com.garrilix.common.network.mvvm.ApiTask
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pays a VIP plan: the backend records the order (HlkkVersionThree/wxprepay) and answers what the pay
 * channel needs, then the channel's app takes the payment: 1 WeChat Pay, 2 Alipay. The callback hears
 * success, cancel or failure with the channel; release() stops it hearing anything more.
 */
class PayPresenter(private val activity: Activity, private var callback: PayCallback?) {

    private val request = OrderRequest()

    /** Orders the plan memberType (for the drama or product dramaId, where one is named) and pays it. */
    fun pay(money: String?, memberType: String?, channel: Int, dramaId: String?, sceneId: Int, actionType: Int) {
        // channel goes to the backend as pay_type and also picks the paying app below. A null
        // answer fails at once, and neither app opens.
        request.order(memberType, channel, money, dramaId, sceneId, actionType, object : ApiTask.ApiCallback<WeChatPayModel.Result> {
            override fun onSuccess(data: WeChatPayModel.Result?, code: Int, msg: String?) {
                when {
                    data == null -> callback?.onPayFail("订单信息为空", channel)
                    // Only 2 goes to Alipay; 1 and any other value take the WeChat path.
                    channel == 2 -> payByAlipay(data)
                    else -> pay(data)
                }
            }

            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
                callback?.onPayFail(msg, channel)
            }
        })
    }

    /** Pays a WeChat prepay order: WeChat answers at WXPayEntryActivity, which posts the PayResp. */
    fun pay(order: WeChatPayModel.Result) {
        // Registers only once across repeated payments, because EventBus refuses to register the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val req = PayReq().apply {
            appId = order.appid
            partnerId = order.partnerid
            prepayId = order.prepayid
            packageValue = order.packageValue
            nonceStr = order.noncestr
            timeStamp = order.timestamp
            sign = order.sign
            // order_id rides in extData, so the PayResp brings it back and onPayResp reports it as
            // the success or cancel text.
            extData = order.order_id
        }
        // A false return means the request never reached WeChat. No PayResp will follow, so
        // failure is reported here with a fixed message.
        if (!WXAPIFactory.createWXAPI(activity, order.appid).sendReq(req)) callback?.onPayFail("微信支付未能打开", 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResp(resp: PayResp) {
        // Every code other than OK and user cancel counts as failure. The message is WeChat's
        // errStr, or a fixed message when errStr is null or empty.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback?.onPaySuccess(resp.extData, 1)
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback?.onPayCancel(resp.extData, 1)
            else -> callback?.onPayFail(resp.errStr?.ifEmpty { null } ?: "支付失败", 1)
        }
    }

    /** Alipay's PayTask blocks, so it runs off the main thread; its answer comes back on it. */
    private fun payByAlipay(order: WeChatPayModel.Result) {
        Thread {
            val result = PayTask(activity).payV2(order.order_info, true)
            activity.runOnUiThread {
                // 9000 reports success and 6001 reports cancel, both with the backend's order_id.
                // Any other status fails with memo, or with a fixed message when memo is absent or
                // empty.
                when (result["resultStatus"]) {
                    "9000" -> callback?.onPaySuccess(order.order_id, 2)
                    "6001" -> callback?.onPayCancel(order.order_id, 2)
                    else -> callback?.onPayFail(result["memo"]?.ifEmpty { null } ?: "支付失败", 2)
                }
            }
        }.start()
    }

    /**
     * The callback is cleared first, so an answer still on its way from either app is dropped
     * without a call.
     */
    fun release() {
        callback = null
        EventBus.getDefault().unregister(this)
        request.flush()
    }

    private class OrderRequest : ApiTask() {
        fun order(
            memberType: String?, channel: Int, money: String?, dramaId: String?, sceneId: Int, actionType: Int,
            callback: ApiCallback<WeChatPayModel.Result>
        ) = execute(
            api.createWechatPrepay(
                header(), fields(
                    "member_type", memberType, "pay_type", channel, "money", money, "drama_id", dramaId,
                    "scene_id", sceneId, "action_type", actionType
                )
            ), callback
        )
    }
}
