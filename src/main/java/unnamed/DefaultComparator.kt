package unnamed

/**
 * 继承 ComparatorUtils 的工具类
 */
open class DefaultComparator : ComparatorUtils()
