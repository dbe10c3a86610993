/*
 * Callback contract for an ad's load, show and close events.
 */
package unnamed

/**
 * 广告回调接口
 */
interface AdCallback2 {
    fun onAdLoaded()

    /**
     * 广告关闭
     */
    fun onAdClose()

    /**
     * 广告展示
     */
    fun onAdShow()
}
