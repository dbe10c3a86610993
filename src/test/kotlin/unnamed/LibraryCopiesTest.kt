/*
 * Uses worked cases: keyed on length, ccc (3) sorts before bb (2) before a (1), and a step of 0
 * over the range 0 until 10 throws IllegalArgumentException.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** The library copies of unnamed/: the selector comparator sorts by its key, highest first; a step must be positive. */
class LibraryCopiesTest {
    @Test
    fun selectorComparatorSortsByKeyHighestFirst() {
        assertEquals(listOf("ccc", "bb", "a"), listOf("bb", "a", "ccc").sortedWith(SelectorComparator<String> { it.length }))
    }

    @Test(expected = IllegalArgumentException::class)
    fun stepMustBePositive() {
        RangeFunctions.step(RangeFunctions.until(0, 10), 0)
    }
}
