/*
 * Yields ints from first toward last by step, including last; it is empty when step points away
 * from last.
 */
package unnamed

import java.util.NoSuchElementException

class IntStepIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    override fun hasNext(): Boolean = hasRemaining
    private val finalElement: Int = last
    private var hasRemaining: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasRemaining) first else finalElement

    override fun nextInt(): Int {
        val value = next
        // Stops only on an exact match with last, e.g. (1, 5, 2) yields 1, 3, 5.
        if (value == finalElement) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
