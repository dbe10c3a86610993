package unnamed

import java.util.Comparator

/**
 * Static helpers that hand the work to ComparatorUtils.
 */
class ComparatorUtils2 : ComparatorUtils() {
    companion object {
        /**
         * 返回一个对实现了[java.lang.Comparable]的类型对象的比较器.
         *
         * @param <T> 比较对象的类型
         * @return 比较器对象
         */
        @JvmStatic
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            return ComparatorUtils.naturalOrder()
        }

        /**
         * 使用默认比较器比较两个对象，允许空.<br></br>
         *
         * @param v1 v1比较对象
         * @param v2 v2比较对象
         * @return 负数表示[v2]大, 0表示相等, 正数表示[v1]大
         */
        @JvmStatic
        fun <T : Comparable<*>> compareNatural(v1: T?, v2: T?): Int {
            // Ordering of nulls relative to values follows ComparatorUtils.compareNullsFirst.
            return ComparatorUtils.compareNullsFirst(v1 as Comparable<Any>?, v2 as Comparable<Any>?)
        }

        /**
         * 返回一个比较器
         *
         * @return 比较器
         */
        @JvmStatic
        fun <T : Comparable<T>> nullsLastOrder(): Comparator<T> {
            // Returns ComparatorUtils.nullsLastOrder unchanged.
            return ComparatorUtils.nullsLastOrder()
        }
    }
}
