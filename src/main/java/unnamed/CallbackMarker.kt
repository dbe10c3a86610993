package unnamed

/**
 * 回调标记
 */
interface CallbackMarker : BaseCallback
