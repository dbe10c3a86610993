package unnamed

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.garrilix.common.bean.WeChatPayModel
import com.garrilix.common.network.mvvm.ApiTask

/**
 * Pays a VIP plan: the backend records the order (HlkkVersionThree/wxprepay) and answers what the pay
 * channel needs, then the channel's app takes the payment: 1 WeChat Pay, 2 Alipay. The callback hears
 * success, cancel or failure with the channel; release() stops it hearing anything more.
 */
class PayPresenter(private val activity: Activity, private var callback: PayCallback?) {

    private val request = OrderRequest()

    /** Orders the plan memberType (for the drama or product dramaId, where one is named) and pays it. */
    fun pay(money: String?, memberType: String?, channel: Int, dramaId: String?, sceneId: Int, actionType: Int) {
        request.order(memberType, channel, money, dramaId, sceneId, actionType, object : ApiTask.ApiCallback<WeChatPayModel.Result> {
            override fun onSuccess(data: WeChatPayModel.Result?, code: Int, msg: String?) {
                when {
                    data == null -> callback?.onPayFail("订单信息为空", channel)
                    channel == 2 -> payByAlipay(data)
                    else -> callback?.onPayFail("暂不支持微信支付", channel)
                }
            }

            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
                callback?.onPayFail(msg, channel)
            }
        })
    }

    /** Alipay's PayTask blocks, so it runs off the main thread; its answer comes back on it. */
    private fun payByAlipay(order: WeChatPayModel.Result) {
        Thread {
            val result = PayTask(activity).payV2(order.order_info, true)
            activity.runOnUiThread {
                when (result["resultStatus"]) {
                    "9000" -> callback?.onPaySuccess(order.order_id, 2)
                    "6001" -> callback?.onPayCancel(order.order_id, 2)
                    else -> callback?.onPayFail(result["memo"]?.ifEmpty { null } ?: "支付失败", 2)
                }
            }
        }.start()
    }

    fun release() {
        callback = null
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
