/*
 * Success carries the bean, which may be null; failure carries a message.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** What WxBindPresenter reports: the WeChat account read and bound, or why it failed. */
interface ErrorCallback {
    fun onSuccess(bean: WechatBean?)

    fun onError(message: String)
}
