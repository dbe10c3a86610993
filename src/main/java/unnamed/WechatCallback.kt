/*
 * Reports the two outcomes of an account bind: success, or failure with a message.
 */
package unnamed

/** What AlipayAuthHelper reports: the Alipay account bound, or why it failed. */
interface WechatCallback {
    fun onZfbBound()

    fun onZfbBindFailed(message: String)
}
