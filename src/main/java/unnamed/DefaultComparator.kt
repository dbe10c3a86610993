package unnamed

/**
 * 继承 ComparatorUtils 的工具类
 */
class DefaultComparator : ComparatorUtils()
