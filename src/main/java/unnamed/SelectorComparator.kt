package unnamed

/**
 * Compares by the selected key in descending order, e.g. keys 1, 3, 2 sort as 3, 2, 1.
 */
class SelectorComparator<T>(private val function: (T) -> Comparable<*>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val value1 = function.invoke(o1)
        val value2 = function.invoke(o2)
        // Descending order: the second selected value is compared against the first
        @Suppress("UNCHECKED_CAST")
        return ComparatorUtils2.compareNatural(value2 as Comparable<Any?>, value1)
    }
}
