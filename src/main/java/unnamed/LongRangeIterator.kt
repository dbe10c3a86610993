/*
 * Walks a long progression from first toward last by a positive or negative step.
 */
package unnamed

import java.util.NoSuchElementException

class LongRangeIterator(first: Long, last: Long, step: Long) : LongIterator() {
    private val finalElement = last
    private var hasNextFlag = if (step > 0) first <= last else first >= last
    private val step = step
    /**
     * When empty, next starts at last, so nextLong enters the final-element branch and throws.
     */
    private var next = if (hasNextFlag) first else finalElement

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextLong(): Long {
        val value = next
        // Reaching last ends iteration instead of stepping, e.g. 1..5 step 2 yields 1, 3, 5.
        if (value == finalElement) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value
    }
}
