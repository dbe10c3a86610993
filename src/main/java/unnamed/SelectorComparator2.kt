package unnamed

import java.util.Comparator

/**
 * Orders two objects by comparing the Comparable keys the selector extracts from each.
 */
class SelectorComparator2<T : Any> constructor(
    private val selector: (T) -> Comparable<*>
) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int = compareValuesBy(a, b, selector as Function1<T, Comparable<Any>>)
}
