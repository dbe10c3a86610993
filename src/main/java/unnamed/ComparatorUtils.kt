/*
 * Static helpers, callable from Java through @JvmStatic, that return Kotlin's natural and
 * nulls-last comparators cast to the caller's type, and compare two nullable values with nulls
 * first.
 */
package unnamed

import java.util.Comparator

/**
 * 比较器工具类
 */
open class ComparatorUtils {
    companion object {
        /**
         * 获取自然排序比较器
         */
        @JvmStatic
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            @Suppress("UNCHECKED_CAST")
            return kotlin.comparisons.naturalOrder<T>() as Comparator<T>
        }

        /**
         * 获取 NullsLastComparator 比较器
         */
        @JvmStatic
        fun <T : Comparable<T>> nullsLastOrder(): Comparator<T> {
            @Suppress("UNCHECKED_CAST")
            return kotlin.comparisons.nullsLast<T>() as Comparator<T>
        }

        /**
         * 比较两个Comparable对象，null靠前
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullsFirst(a: T?, b: T?): Int {
            // The same reference, including two nulls, gives 0; otherwise null sorts first, so
            // (null, x) is -1 and (x, null) is 1.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }
    }
}
