package unnamed

/**
 * 继承 AdCallback 的接口
 */
interface EventCallback : AdCallback
