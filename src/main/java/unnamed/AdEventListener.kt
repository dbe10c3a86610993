package unnamed

/**
 * 继承 CallbackMarker 的接口
 */
interface AdEventListener : CallbackMarker
